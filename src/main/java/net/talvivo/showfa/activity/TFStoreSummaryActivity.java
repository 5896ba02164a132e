/*
 * Shows one store's name, address and phone number from intent extras, and offers calling, a map,
 * and choosing the store. initViews reads the extras, fills the text views, and makes the select
 * button visible only when a valid store id was passed. selectStore returns the id, name and
 * address to the calling activity with result code 4 and closes. callPhone and showMap hand the
 * stored values to AppUtils. Each of the three actions takes a View, the form Android uses for
 * layout onClick handlers.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.prefs.DeviceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.share.AppUtils;

public class TFStoreSummaryActivity extends TFBaseActivity {

    private String name;

    private String address;

    private String tel;

    /**
     * Stays null when "storeIdKey" is absent; it gates both the select button and selectStore.
     */
    private String storeId;

    private String latitude;

    private String longitude;

    private TFCommonHeaderView headerView;

    private Button selectButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_summary_activity);
    }

    @Override
    public final void initViews() {
        Bundle bundle = getIntent().getExtras();
        name = bundle.getString("storeNameKey");
        address = bundle.getString("storeAddressKey");
        tel = bundle.getString("storeTelKey");
        latitude = bundle.getString("storeLatitudeKey");
        longitude = bundle.getString("storeLongitudeKey");

        if (bundle.containsKey("storeIdKey")) {
            // Read as a String here, so the caller must put the id as a String extra.
            storeId = bundle.getString("storeIdKey");
        }

        headerView = (TFCommonHeaderView) findViewById(R.id.common_header_view);
        headerView.setTitle(R.string.store_summary_title, R.color.text_red_color);
        headerView.setLeftButton(R.string.back_btn_text, R.color.text_red_color);
        headerView.setHeaderListener(new StoreSummaryDialogListener(this));

        ((TextView) findViewById(R.id.name_text_view)).setText(name);
        ((TextView) findViewById(R.id.address_text_view)).setText(address);
        ((TextView) findViewById(R.id.tel_text_view)).setText(tel);

        selectButton = (Button) findViewById(R.id.select_store_btn);
        // Without a valid id the button keeps whatever visibility the layout gives it.
        if (DeviceUtils.isValidString(storeId)) {
            selectButton.setVisibility(View.VISIBLE);
        }
    }

    public void selectStore(View view) {
        // Checked again so the method returns nothing unless a valid id exists.
        if (DeviceUtils.isValidString(storeId)) {
            Intent data = new Intent();
            data.putExtra("storeIdKey", storeId);
            data.putExtra("storeNameKey", name);
            data.putExtra("storeAddressKey", address);
            // The caller receives storeIdKey, storeNameKey and storeAddressKey under result code
            // 4.
            setResult(4, data);
            finish();
        }
    }

    public void callPhone(View view) {
        AppUtils.callPhone(this, tel);
    }

    public void showMap(View view) {
        AppUtils.showMap(this, latitude, longitude, name, address);
    }
}
