/*
 * Collects a new store's name, address and phone number, posts them with the address's coordinates
 * to the new-stores service, and returns the created store to the calling screen. The address
 * can't be typed: tapping its row opens TFLocationStoreActivity for a result, and onActivityResult
 * copies the chosen address and coordinates into fields. Submitting validates the three values and
 * sends the request with this activity as the factory's listener. The reply arrives in
 * onTaskSuccess, which sets the result and closes the screen when the reply holds a store.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.http.RequestManager;
import app.http.ResponseHandler;
import app.prefs.DeviceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.dialog.MessageDialog;
import net.talvivo.showfa.entity.ProductInfo;
import net.talvivo.showfa.webservice.factory.CreateStoreFactory;
import net.talvivo.showfa.webservice.param.TFCreateStoreParam;
import net.talvivo.showfa.webservice.response.BaseResponse;
import net.talvivo.showfa.webservice.response.StoreSummaryResponse;

public class TFCreateStoreActivity extends TFBaseActivity implements
        View.OnClickListener, HeaderActionListener {

    private TFCommonHeaderView headerView;
    private Button createButton;
    private LinearLayout addressLayout;

    private EditText nameEditText;
    private TextView addressTextView;
    private EditText telEditText;

    /**
     * Name and phone are read from their fields at submit time. The address, latitude and
     * longitude are set only by onActivityResult and stay null until a location is picked.
     */
    private String storeName;
    private String storeAddress;
    private String storeTel;

    private String storeLatitude;
    private String storeLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_store_activity);
    }

    @Override
    public final void initViews() {
        headerView = (TFCommonHeaderView) findViewById(R.id.common_header_view);
        headerView.setTitle(R.string.create_store_title, R.color.text_red_color);
        headerView.setLeftButton(R.string.cancel_btn_text, R.color.text_red_color);
        headerView.setHeaderListener(this);
        createButton = (Button) findViewById(R.id.create_store_btn);
        createButton.setOnClickListener(this);
        addressLayout = (LinearLayout) findViewById(R.id.address_layout);
        addressLayout.setOnClickListener(this);
        nameEditText = (EditText) findViewById(R.id.name_edit_text);
        addressTextView = (TextView) findViewById(R.id.address_text_view);
        telEditText = (EditText) findViewById(R.id.tel_edit_text);
    }

    @Override
    public final void onTaskError(ResponseHandler handler, Throwable error) {
        // The screen stays open with what was typed; the base shows a network failure.
        super.onTaskError(handler, error);
    }

    @Override
    public final void onTaskSuccess(ResponseHandler handler, BaseResponse response) {
        super.onTaskSuccess(handler, response);

        StoreSummaryResponse storeResponse = (StoreSummaryResponse) response;
        // When the reply holds no store, the screen stays open with the values already entered.
        if (storeResponse.hasStore()) {
            ProductInfo storeInfo = storeResponse.getStore();
            // A reply that reports a store but returns a null entity still closes the screen,
            // without setting a result.
            if (storeInfo != null) {
                Intent retIntent = new Intent();
                retIntent.putExtra("storeIdKey", String.valueOf(storeInfo.getProductId()));
                retIntent.putExtra("storeNameKey", storeInfo.getProductName());
                retIntent.putExtra("storeAddressKey", storeInfo.getPrice());
                // The caller gets result code 1 with three extras: the new store's id as a string,
                // its name, and the entity's getPrice value under "storeAddressKey".
                setResult(1, retIntent);
            }
            finish();
        }
    }

    @Override
    public final void onBackClick() {
    }

    @Override
    public final void onLeftClick() {
        finish();
    }

    @Override
    public final void onRightClick() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 0x1 is the request code used to launch the location picker in onClick. A picker that
        // returns no data is skipped by the null check.
        if (requestCode == 0x1 && data != null) {
            Bundle retBundle = data.getExtras();
            if (retBundle != null && retBundle.containsKey("storeKey")) {
                // The picker's values arrive nested in a bundle under "storeKey". Each value is
                // copied only if present, so a partial reply keeps earlier values.
                Bundle bundle = retBundle.getBundle("storeKey");
                if (bundle.containsKey("storeAddressKey")) {
                    storeAddress = bundle.getString("storeAddressKey");
                    addressTextView.setText(storeAddress);
                    // Once an address is chosen, it is shown in black text.
                    addressTextView.setTextColor(getResources().getColor(R.color.text_black_color));
                }

                if (bundle.containsKey("storeLatitudeKey")) {
                    // Coordinates are kept as strings because the request parameters take strings;
                    // a picked 31.23 becomes "31.23".
                    storeLatitude = String.valueOf(bundle.getDouble("storeLatitudeKey"));
                }

                if (bundle.containsKey("storeLongitudeKey")) {
                    storeLongitude = String.valueOf(bundle.getDouble("storeLongitudeKey"));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent startIntent;
        switch (view.getId()) {
            case R.id.create_store_btn:

                storeName = nameEditText.getText().toString();
                storeTel = telEditText.getText().toString();
                // Fields are checked in the order name, address, phone. Only the first one that
                // fails is reported, and the method returns without sending a request.
                if (!DeviceUtils.isValidString(storeName)) {
                    MessageDialog creatDialog = new MessageDialog(this);
                    String msgSequence = getString(R.string.location_store_valid_name_text);
                    creatDialog.setMessage(msgSequence);
                    creatDialog.show();
                    return;
                }
                if (!DeviceUtils.isValidString(storeAddress)) {
                    MessageDialog creatDialog = new MessageDialog(this);
                    String msgSequence = getString(R.string.location_store_valid_address_text);
                    creatDialog.setMessage(msgSequence);
                    creatDialog.show();
                    return;
                }
                if (!DeviceUtils.isValidString(storeTel)) {
                    MessageDialog creatDialog = new MessageDialog(this);
                    String msgSequence = getString(R.string.location_store_valid_tel_text);
                    creatDialog.setMessage(msgSequence);
                    creatDialog.show();
                    return;
                }

                // Latitude and longitude are sent as they stand and are not checked, so they stay
                // null if the picker did not supply them.
                TFCreateStoreParam param = new TFCreateStoreParam();
                param.setName(storeName);
                param.setAddress(storeAddress);
                param.setTel(storeTel);
                param.setLatitude(storeLatitude);
                param.setLongitude(storeLongitude);

                CreateStoreFactory factory = new CreateStoreFactory();
                // The factory reports the outcome back to this activity's onTaskSuccess or
                // onTaskError.
                factory.setListener(this);

                String url = String.format("%s%s", "http://service.example/", "/api/new_stores");
                RequestManager.getInstance(getApplicationContext()).post(url,
                        param, factory);

                break;

            case R.id.address_layout:
                startIntent = new Intent(this, TFLocationStoreActivity.class);
                // The request code here must match the 0x1 checked in onActivityResult.
                startActivityForResult(startIntent, 0x1);
                break;

            default:
                break;
        }
    }

}
