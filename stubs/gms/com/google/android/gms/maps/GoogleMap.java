// Stand-in for Google Maps' GoogleMap: a camera over a plain blank area holding
// markers and their info windows, the map's listeners, and my location taken from the platform's LocationManager.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    final Context context;
    final Area view;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings settings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private boolean cameraChangePending;
    private boolean traffic;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraListener;
    private OnInfoWindowClickListener infoWindowListener;
    private OnMarkerClickListener markerListener;
    private OnMarkerDragListener dragListener;
    private OnMyLocationChangeListener locationListener;
    private Marker infoMarker;
    private View infoWindow;
    private Bitmap defaultIcon;
    private LocationManager locationManager;
    private Location myLocation;
    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            if (locationListener != null) {
                locationListener.onMyLocationChange(location);
            }
        }
    };

    GoogleMap(Context context) {
        this.context = context;
        view = new Area(context);
    }

    /** Moves the camera at once. */
    public final void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        cameraChanged();
    }

    /** Animates the camera; a blank map has nothing to animate, so it moves at once. */
    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    /** Removes every marker. */
    public final void clear() {
        hideInfoWindow(infoMarker);
        markers.clear();
        redraw();
    }

    /** Turns the traffic layer on or off; the blank map has no roads to colour. */
    public final void setTrafficEnabled(boolean enabled) {
        traffic = enabled;
    }

    /** Turns on the my-location layer: fixes from every enabled provider of the LocationManager (the passive one repeats them). */
    public final void setMyLocationEnabled(boolean enabled) {
        if (!enabled) {
            release();
            return;
        }
        // No location permission is checked and no my-location dot is drawn here; the real map
        // throws SecurityException when the app lacks location permission, and it draws a dot at
        // each fix.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locationManager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                locationManager.requestLocationUpdates(provider, 1000, 0, fixes, Looper.getMainLooper());
            }
        }
    }

    /** The last fix of the my-location layer, null until one came. */
    public final Location getMyLocation() {
        return myLocation;
    }

    /**
     * The switches are only stored: the area draws no zoom controls, compass or my-location
     * button, where the real map shows each of these controls that is enabled.
     */
    public final UiSettings getUiSettings() {
        return settings;
    }

    public final Projection getProjection() {
        return new Projection(this);
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public final void setOnMarkerDragListener(OnMarkerDragListener listener) {
        dragListener = listener;
    }

    public final void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        locationListener = listener;
    }

    public final void removeMarker(Marker marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
        redraw();
    }

    /** Shows the adapter's view over the marker, or a plain window with its title and snippet. */
    public final void showInfoWindow(Marker marker) {
        hideInfoWindow(infoMarker);
        View content = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (content == null && marker.getTitle() != null) {
            TextView text = new TextView(context);
            text.setText(marker.getSnippet() != null ? marker.getTitle() + "\n" + marker.getSnippet() : marker.getTitle());
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(Color.WHITE);
            content = text;
        }
        if (content == null) {
            return;
        }
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        final Marker shown = marker;
        FrameLayout window = new FrameLayout(context);
        // The content stays a live view inside the area, so its own child views can take clicks
        // and later changes to it show. The real map draws the adapter's view once as an image,
        // and only the window as a whole takes a click.
        window.addView(content);
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowListener != null) {
                    infoWindowListener.onInfoWindowClick(shown);
                }
            }
        });
        infoMarker = shown;
        infoWindow = window;
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void hideInfoWindow(Marker marker) {
        if (marker != null && marker == infoMarker) {
            view.removeView(infoWindow);
            infoMarker = null;
            infoWindow = null;
        }
    }

    public final boolean isInfoWindowShown(Marker marker) {
        return marker == infoMarker;
    }

    public final void redraw() {
        view.invalidate();
        view.requestLayout();
    }

    /** Stops the my-location fixes when the map's view goes. */
    final void release() {
        if (locationManager != null) {
            locationManager.removeUpdates(fixes);
        }
    }

    /** Like the real map, the camera listener hears once, after the moves made in one pass of the main loop, and not before the area has its size. */
    private void cameraChanged() {
        redraw();
        if (!cameraChangePending) {
            cameraChangePending = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cameraChangePending = false;
                    if (cameraListener != null && view.getWidth() > 0) {
                        cameraListener.onCameraChange(camera);
                    }
                }
            });
        }
    }

    /** Web Mercator: the world is a square of 256 dp times 2^zoom; x and y here are fractions of it. */
    private double worldSize() {
        return 256 * context.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
    }

    private static double x(double lng) {
        return (lng + 180) / 360;
    }

    private static double y(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    final PointF toScreen(LatLng p) {
        double size = worldSize();
        return new PointF((float) ((x(p.longitude) - x(camera.target.longitude)) * size + view.getWidth() / 2f),
                (float) ((y(p.latitude) - y(camera.target.latitude)) * size + view.getHeight() / 2f));
    }

    final LatLng fromScreen(float sx, float sy) {
        double size = worldSize();
        double fx = x(camera.target.longitude) + (sx - view.getWidth() / 2f) / size;
        double fy = y(camera.target.latitude) + (sy - view.getHeight() / 2f) / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * fy)))), fx * 360 - 180);
    }

    private Bitmap icon(Marker marker) {
        BitmapDescriptor descriptor = marker.getIcon();
        Bitmap bitmap = descriptor != null ? descriptor.getBitmap(context.getResources()) : null;
        if (bitmap == null && defaultIcon == null) {
            int size = (int) (24 * context.getResources().getDisplayMetrics().density);
            defaultIcon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
            new Canvas(defaultIcon).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        }
        return bitmap != null ? bitmap : defaultIcon;
    }

    /** The top-most marker whose icon (its bottom centre on the marker's point) holds the screen point. */
    private Marker markerAt(float sx, float sy) {
        for (int index = markers.size() - 1; index >= 0; index--) {
            Marker marker = markers.get(index);
            Bitmap bitmap = icon(marker);
            PointF p = toScreen(marker.getPosition());
            if (Math.abs(sx - p.x) <= bitmap.getWidth() / 2f && sy <= p.y && sy >= p.y - bitmap.getHeight()) {
                return marker;
            }
        }
        return null;
    }

    /** The blank map area: draws the markers; a tap clicks a marker, a drag moves a draggable marker or the camera. */
    final class Area extends FrameLayout {
        private final int slop;
        private Marker pressed;
        private float downX, downY, lastX, lastY;
        private boolean moved, dragging;

        Area(Context context) {
            super(context);
            setWillNotDraw(false);
            setBackgroundColor(0xFFE8E4DC);
            slop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        /** Like the real map, the camera listener hears once the area has its size (what it shows changed). */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            cameraChanged();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (Marker marker : markers) {
                Bitmap bitmap = icon(marker);
                PointF p = toScreen(marker.getPosition());
                canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), null);
            }
        }

        /** The info window sits centred above its marker's icon. */
        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (infoWindow != null) {
                PointF p = toScreen(infoMarker.getPosition());
                int width = infoWindow.getMeasuredWidth();
                int height = infoWindow.getMeasuredHeight();
                int x = (int) (p.x - width / 2f);
                int y = (int) (p.y - icon(infoMarker).getHeight() - height);
                infoWindow.layout(x, y, x + width, y + height);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            // Only the first finger is followed, and other actions go to FrameLayout. So there is
            // no pinch zoom, double-tap zoom or fling as on the real map.
            switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = markerAt(x, y);
                downX = lastX = x;
                downY = lastY = y;
                moved = dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(x - downX, y - downY) < slop) {
                    return true;
                }
                if (!moved) {
                    moved = true;
                    // A drag starts here as soon as a finger that went down on a draggable marker
                    // moves past the touch slop. The real map needs a long press first, and it
                    // also reports the moves between start and end, which this map never does.
                    dragging = pressed != null && pressed.isDraggable();
                    if (dragging && dragListener != null) {
                        dragListener.onMarkerDragStart(pressed);
                    }
                }
                if (dragging) {
                    pressed.setPosition(fromScreen(x, y));
                } else {
                    camera = new CameraPosition(fromScreen(getWidth() / 2f - (x - lastX), getHeight() / 2f - (y - lastY)), camera.zoom);
                    redraw();
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (dragListener != null) {
                        dragListener.onMarkerDragEnd(pressed);
                    }
                } else if (moved) {
                    cameraChanged();
                } else if (pressed != null) {
                    if (markerListener == null || !markerListener.onMarkerClick(pressed)) {
                        showInfoWindow(pressed);
                        animateCamera(CameraUpdateFactory.newLatLng(pressed.getPosition()));
                    }
                } else {
                    hideInfoWindow(infoMarker);
                }
                return true;
            default:
                return super.onTouchEvent(event);
            }
        }
    }

    /** The view shown over a marker, or null for the plain title window. */
    public interface InfoWindowAdapter {
        /**
         * The real adapter also has getInfoContents, which is asked for the inner view when
         * getInfoWindow gives null. Here a null leads straight to the plain title window.
         */
        View getInfoWindow(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /** True when the click is handled, false for the default (info window, camera to the marker). */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /**
     * The real listener also has onMarkerDrag, called while the marker moves; this one has only
     * start and end.
     */
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }
}
