package net.talvivo.showfa.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import net.talvivo.showfa.R;
import app.prefs.DeviceUtils;

public class TFMapStoreInfoView extends LinearLayout implements GoogleMap.InfoWindowAdapter {

    private Context context;

    private OnClickListener telClickListener = new StoreTelClickListener(this);

    public TFMapStoreInfoView(Context context) {
        this(context, null);
    }

    public TFMapStoreInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.map_store_info_view, this);
    }

    /**
     * Returns null when the marker's title is not a valid string. Otherwise it rebinds and returns this same view
     * instance each time.
     */
    @Override
    public final View getInfoWindow(Marker marker) {
        if (!DeviceUtils.isValidString(marker.getTitle())) {
            return null;
        }

        if (DeviceUtils.isValidString(marker.getTitle())) {
            TextView storeNameTxt = (TextView) findViewById(R.id.map_store_name_textview);
            storeNameTxt.setText(String.format(context.getString(R.string.map_store_name), marker.getTitle()));
            // The snippet must split on ':' into at least three fields. Field 1 fills the address line and
            // field 2 the phone line.
            String[] placeInfo = marker.getSnippet().split(":");

            TextView storeAddressTxt = (TextView) findViewById(R.id.map_store_address_textview);
            storeAddressTxt.setText(String.format(context.getString(R.string.map_store_address), placeInfo[1]));
            TextView storeTelTxt = (TextView) findViewById(R.id.map_store_tel_textview);
            storeTelTxt.setText(String.format(context.getString(R.string.map_store_tel), placeInfo[2]));
            storeTelTxt.setOnClickListener(telClickListener);

        }
        return this;
    }
}
