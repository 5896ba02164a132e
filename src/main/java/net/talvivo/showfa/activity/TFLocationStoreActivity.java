/*
 * Lets the user pick a store position on a Google map and hands it, with an address, back to the
 * calling screen. initViews builds the header, the store button and the map; with no fix yet it
 * first shows a fixed default point and then waits for one my-location fix. onMyLocationChange
 * takes that fix, places a marker there and fills the address, and showLocation clears the
 * listener so later fixes are ignored. Dragging a marker moves the stored latitude and longitude
 * and refreshes the address. The store button returns address, latitude and longitude in a Bundle
 * under "storeKey" with result code 2.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.prefs.DeviceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.dialog.MessageDialog;
import net.talvivo.showfa.share.DistanceFormatter;

public class TFLocationStoreActivity extends TFBaseActivity implements View.OnClickListener, GoogleMap.OnMarkerDragListener,
		GoogleMap.OnMyLocationChangeListener, HeaderActionListener {
	
	
    @Override
	public final void onMyLocationChange(Location location) {
        // Handles only the first fix, because showLocation clears this listener. updateAddress
        // runs last so that it reads the latitude and longitude that showLocation has just set.
        this.location = location;
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.showLocation(location.getLatitude(), location.getLongitude());
        this.updateAddress();
	}

	private GoogleMap map;
	
	private Location location;
	
	private TFCommonHeaderView headerView;
	
	private Button storeButton;
	
	private EditText addressEdit;
	
	private String address;
	
	/**
	 * Both coordinates start at 0.0, and the store button reads 0,0 as "no position yet".
	 */
	private double latitude;
	
	private double longitude;

	@Override
	public final void initViews() {
		headerView = (TFCommonHeaderView) findViewById(R.id.location_store_header_view);
		headerView.setTitle(R.string.location_store_title, R.color.text_red_color);
        headerView.setLeftButton(R.string.cancel_btn_text, R.color.text_red_color);
        headerView.setHeaderListener(this);
        
        storeButton = (Button) findViewById(R.id.location_store_btn);
        storeButton.setOnClickListener(this);
        
        addressEdit = (EditText) findViewById(R.id.address_edit_text);
        
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_map);
	    // getMap returns null when the map is not ready; then nothing below runs, the position
	    // stays 0,0 and the store button can only show the dialog.
	    map = supportMapFragment.getMap();
	    if(map != null){
            map.setMyLocationEnabled(true);
            map.setTrafficEnabled(true);
	        map.setOnMarkerDragListener(this);
	        
	        // Zooms in one level from the default camera; showLocation zooms in once more on each
	        // call.
	        map.animateCamera(CameraUpdateFactory.zoomIn());
            UiSettings mapUiSettings = map.getUiSettings();
            mapUiSettings.setZoomControlsEnabled(true);
            mapUiSettings.setCompassEnabled(true);
            mapUiSettings.setMyLocationButtonEnabled(true);
	        
	        // no location yet, show a default position first
	        if(location==null){
	        	// This must run before the my-location listener is registered below. showLocation
	        	// clears that listener as its last step, so reversing the order would leave no
	        	// listener set.
	        	this.showLocation(22.61667, 114.06667);
                map.setOnMyLocationChangeListener(this);
	        }
	    }
	}

    /**
     * Both header buttons finish without setResult, so the caller receives RESULT_CANCELED and no
     * Bundle.
     */
    @Override
	public final void onRightClick() {
		finish();
	}

	@Override
	public final void onLeftClick() {
		finish();
	}
	
	@Override
	public final void onBackClick(){};
	
	/**
	 * Centers the camera on the point, records it as the store position and adds a marker there.
	 * Each call adds a further marker and ends with the my-location listener set to null.
	 */
	private void showLocation(final double aLat, final double aLng){
        // With a null map nothing happens, not even the listener removal at the end.
        if(map != null){
            LatLng latLng = new LatLng(aLat, aLng);
            map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            
            map.animateCamera(CameraUpdateFactory.zoomIn());
            
            this.latitude = aLat;
            this.longitude = aLng;
            
            // show the store marker at the position
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(new LatLng(aLat, aLng))
                    .title(getString(R.string.location_store_marker_title));
            
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.store_location_icon));
            
            // Markers are never removed, so after the first fix both the default marker and the
            // fix marker are on the map and draggable. Dragging either one sets the position.
            Marker locationMarker = map.addMarker(markerOptions);
            locationMarker.setDraggable(true);
            if(!locationMarker.isInfoWindowShown()){
                locationMarker.showInfoWindow();
            }
            
            // remove listener
            map.setOnMyLocationChangeListener(null);
        }
    }
	
	private void updateAddress(){
        // The looked-up address overwrites anything the user has typed into the edit.
        address = DistanceFormatter.getAddress(latitude, longitude);
        addressEdit.setText(address);
	}

    @Override
    public final void onMarkerDragStart(Marker argMarker) {
        argMarker.hideInfoWindow();
    }

    @Override
    public final void onMarkerDragEnd(Marker argMarker) {
        // This local shadows the field of the same name, so the field keeps the last my-location
        // fix.
        LatLng location = argMarker.getPosition();
        
        this.latitude = location.latitude;
        this.longitude = location.longitude;
        
        this.updateAddress();
        
        argMarker.showInfoWindow();
    }

    @Override
	public void onClick(View aView) {
		switch(aView.getId()){
		case R.id.location_store_btn:
			
			// The text in the edit is what gets stored, so an address the user changed by hand
			// wins over the looked-up one.
			address = addressEdit.getText().toString();
			// A position still at 0,0, as before any position is set, fails this test, and the
			// dialog is shown instead; south and west of 0 are places like any other.
			if(DeviceUtils.isValidString(address) && (latitude != 0 || longitude != 0)){
				Intent intent = new Intent();
				Bundle store = new Bundle();
				store.putString("storeAddressKey", address);
				store.putDouble("storeLatitudeKey", latitude);
				store.putDouble("storeLongitudeKey", longitude);
				intent.putExtra("storeKey", store);
				// The caller must test for result code 2, not RESULT_OK.
				TFLocationStoreActivity.this.setResult(2, intent);
				finish();
			}else{
			    MessageDialog dialog = new MessageDialog(TFLocationStoreActivity.this);
			    dialog.setMessage(getString(R.string.location_store_valid_address_text));
			    dialog.show();
			}
			
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; Android throws if a feature is
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.location_store_activity);
	}

}
