// Stand-in for Google Maps' map object (GoogleMap) under its short name: a camera over a plain blank area holding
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
import com.google.android.gms.maps.model.i;

import java.util.ArrayList;
import java.util.List;

public class c {
    final Context context;
    final Area view;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings settings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private boolean cameraChangePending;
    private boolean traffic;
    private j infoWindowAdapter;
    private k cameraListener;
    private l infoWindowListener;
    private m markerListener;
    private n dragListener;
    private o locationListener;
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
                locationListener.a(location);
            }
        }
    };

    c(Context context) {
        this.context = context;
        view = new Area(context);
    }

    /** Moves the camera at once. */
    public final void a(CameraUpdate update) {
        camera = update.a(camera);
        cameraChanged();
    }

    /** Animates the camera; a blank map has nothing to animate, so it moves at once. */
    public final void b(CameraUpdate update) {
        a(update);
    }

    public final Marker a(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    /** Removes every marker. */
    public final void b() {
        hideInfoWindow(infoMarker);
        markers.clear();
        redraw();
    }

    /** Turns on the traffic layer; the blank map has no roads to colour. */
    public final void c() {
        traffic = true;
    }

    /** Turns on the my-location layer: fixes from every enabled provider of the LocationManager (the passive one repeats them). */
    public final void d() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locationManager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                locationManager.requestLocationUpdates(provider, 1000, 0, fixes, Looper.getMainLooper());
            }
        }
    }

    /** The last fix of the my-location layer, null until one came. */
    public final Location e() {
        return myLocation;
    }

    public final UiSettings f() {
        return settings;
    }

    public final Projection g() {
        return new Projection(this);
    }

    public final void a(j adapter) {
        infoWindowAdapter = adapter;
    }

    public final void a(k listener) {
        cameraListener = listener;
    }

    public final void a(l listener) {
        infoWindowListener = listener;
    }

    public final void a(m listener) {
        markerListener = listener;
    }

    public final void a(n listener) {
        dragListener = listener;
    }

    public final void a(o listener) {
        locationListener = listener;
    }

    public final void removeMarker(i marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
        redraw();
    }

    /** Shows the adapter's view over the marker, or a plain window with its title and snippet. */
    public final void showInfoWindow(i marker) {
        hideInfoWindow(infoMarker);
        View content = infoWindowAdapter != null ? infoWindowAdapter.a(marker) : null;
        if (content == null && marker.c() != null) {
            TextView text = new TextView(context);
            text.setText(marker.d() != null ? marker.c() + "\n" + marker.d() : marker.c());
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
        final Marker shown = (Marker) marker;
        FrameLayout window = new FrameLayout(context);
        window.addView(content);
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowListener != null) {
                    infoWindowListener.a(shown);
                }
            }
        });
        infoMarker = shown;
        infoWindow = window;
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void hideInfoWindow(i marker) {
        if (marker != null && marker == infoMarker) {
            view.removeView(infoWindow);
            infoMarker = null;
            infoWindow = null;
        }
    }

    public final boolean isInfoWindowShown(i marker) {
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
                        cameraListener.a(camera);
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
        return new PointF((float) ((x(p.longitude) - x(camera.b.longitude)) * size + view.getWidth() / 2f),
                (float) ((y(p.latitude) - y(camera.b.latitude)) * size + view.getHeight() / 2f));
    }

    final LatLng fromScreen(float sx, float sy) {
        double size = worldSize();
        double fx = x(camera.b.longitude) + (sx - view.getWidth() / 2f) / size;
        double fy = y(camera.b.latitude) + (sy - view.getHeight() / 2f) / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * fy)))), fx * 360 - 180);
    }

    private Bitmap icon(i marker) {
        BitmapDescriptor descriptor = marker.getIcon();
        Bitmap bitmap = descriptor != null ? descriptor.a(context.getResources()) : null;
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
            PointF p = toScreen(marker.b());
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
                PointF p = toScreen(marker.b());
                canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), null);
            }
        }

        /** The info window sits centred above its marker's icon. */
        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (infoWindow != null) {
                PointF p = toScreen(infoMarker.b());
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
                    dragging = pressed != null && pressed.isDraggable();
                    if (dragging && dragListener != null) {
                        dragListener.a(pressed);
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
                        dragListener.b(pressed);
                    }
                } else if (moved) {
                    cameraChanged();
                } else if (pressed != null) {
                    if (markerListener == null || !markerListener.b(pressed)) {
                        showInfoWindow(pressed);
                        b(CameraUpdateFactory.a(pressed.b()));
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
}
