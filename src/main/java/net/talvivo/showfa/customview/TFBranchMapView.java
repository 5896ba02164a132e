/*
 * Inflates the branch map layout and puts a new FrameLayout, carrying the fixed frameId, inside
 * the layout's map container, and keeps the layout's overlay view in a field. A SupportMapFragment
 * is also created here.
 */
package net.talvivo.showfa.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.SupportMapFragment;

import net.talvivo.showfa.R;

public class TFBranchMapView extends RelativeLayout{

	private FrameLayout mapFrame;
	private LinearLayout mapContainer;
	private final int frameId = 10101010;//ランダム
	private SupportMapFragment mapFragment;
	private LinearLayout overlayView;
	public TFBranchMapView(Context context) {
		this(context, null);
	}

	public TFBranchMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.branch_map_view, this);
		
		mapFrame = new FrameLayout(context);
        // A freshly created frame has no id; giving it one lets it be looked up by that id.
        mapFrame.setId(frameId);
        
		mapContainer = (LinearLayout)findViewById(R.id.mapContainer);
		overlayView = (LinearLayout)findViewById(R.id.overlay_view);
		mapFragment = new SupportMapFragment();
		mapContainer.addView(mapFrame);
		mapFrame.requestTransparentRegion(mapFrame);
	}
	
	
	
}
