package net.talvivo.showfa.tabs;

import static net.talvivo.showfa.TestSupport.views;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.http.MultipartUploader;
import net.talvivo.showfa.R;
import net.talvivo.showfa.TestSupport;
import net.talvivo.showfa.activity.TFMainActivity;
import net.talvivo.showfa.webservice.factory.HairstylistListFactory;
import net.talvivo.showfa.webservice.factory.VerificationCodeFactory;
import net.talvivo.showfa.webservice.param.TFHairStylistParam;
import net.talvivo.showfa.webservice.param.TFVerificationParam;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the tab and store tests share: finding views, a user's gestures, the phone's location. */
final class Tabs {

    /** The phone's geocoder: every point lies in Shenzhen, on one street. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.ENGLISH);
            address.setLocality("Shenzhen");
            address.setAddressLine(0, "1 Minzhi Road, Longhua");
            return Collections.singletonList(address);
        }
    }

    private Tabs() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the replies come and the screen draw its frames until the condition holds. */
    static void until(BooleanSupplier condition) {
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** The main screen with the tab at index chosen. */
    static TFMainActivity main(int tab) {
        TFMainActivity main = Robolectric.buildActivity(TFMainActivity.class).setup().visible().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(TFMainActivity.tabTags[tab]);
        idle();
        return main;
    }

    /** Location on, with a last fix at the point (or off when null). */
    static LocationManager location(double[] at) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, at != null);
        if (at != null) {
            shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(at[0], at[1]));
        }
        return manager;
    }

    static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }


    /** The texts of the shown views with the id, in order. */
    static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        for (View v : views(root, id)) {
            if (v.isShown()) {
                found.add(text(v));
            }
        }
        return found;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The first number in a text ("Like 40", "Average price: 128.0 yuan", "1.2km"). */
    static double number(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+(\\.\\d+)?").matcher(text);
        assertTrue(text, m.find());
        return Double.parseDouble(m.group());
    }

    /** A finger down and up on a view that listens to touches. */
    static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** A tap at a point of a view. */
    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Scrolls to the top of the list, pulls it down and lets go. */
    static void pull(ListView list) {
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** Scrolls to the end of the list and stops there. */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The rows of a list, without its pull header and load-more footer. */
    static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    /** The blank area of the map stand-in. */
    static View mapArea(View root) {
        for (View v : views(root, -1)) {
            if (v.getClass().getName().endsWith("$Area")) {
                return v;
            }
        }
        throw new AssertionError("no map");
    }

    /** Taps just above the map's centre until a marker there shows its info window; returns the window. */
    static View tapMarkerAtCentre(View map, int above) {
        until(() -> {
            tap(map, map.getWidth() / 2f, map.getHeight() / 2f - above);
            return !views(map, R.id.map_store_name_textview).isEmpty();
        });
        View window = views(map, R.id.map_store_name_textview).get(0);
        while (window.getParent() != map) {
            window = (View) window.getParent();
        }
        return window;
    }


    static int stylistsAtStore1() {
        TFHairStylistParam param = new TFHairStylistParam();
        param.setPageIndex(0);
        param.setPageSize(12);
        param.setStoresId("1");
        return TestSupport.send(HairstylistListFactory.getUrl(), param, new HairstylistListFactory(), true).getTotal();
    }

    /** Registers a new stylist at store 1, with the code the stand-in server "sent" (read from its log). */
    static void registerStylistAtStore1() throws Exception {
        String phone = "13" + (System.nanoTime() % 900000000L + 100000000L);
        TFVerificationParam param = new TFVerificationParam();
        param.setPhone(phone);
        TestSupport.send(VerificationCodeFactory.getUrl(), param, new VerificationCodeFactory(), true);
        Matcher code = Pattern.compile("SMS to " + phone + ": verification code (\\d+)").matcher(TestSupport.serverLog());
        assertTrue(code.find());
        Map<String, String> f = new HashMap<>();
        f.put("phone", phone);
        f.put("verification_code", code.group(1));
        f.put("password", "secret1");
        f.put("nickname", "Nina");
        f.put("position_id", "3");
        f.put("stores_id", "1");
        f.put("summary", "Colour");
        assertTrue(MultipartUploader.upload("https://service.example//api/hairstylist_register", f, (Map) null).contains("10000"));
    }

}
