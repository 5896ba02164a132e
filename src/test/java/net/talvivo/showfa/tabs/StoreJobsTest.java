/*
 * Robolectric tests for the store screens. They cover picking a store for a stylist's registration
 * from a map or a list, creating a store placed on a map, and the store page with its follow,
 * discount, call, map and list links. They also cover store image upload, the paged store
 * hairstyle and stylist lists, and refusals and empty-field messages. Results between screens are
 * handed on with receiveResult, each matched to the intent that started the child. Tests start
 * logged out with no location, the class runs with the Tabs.CityGeocoder shadow, and the Tabs
 * helpers wait on the looper, read texts and rows, and drive the map.
 */
package net.talvivo.showfa.tabs;

import static net.talvivo.showfa.TestSupport.upload;
import static net.talvivo.showfa.TestSupport.views;
import static net.talvivo.showfa.tabs.Tabs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.MultipartUploader;
import net.talvivo.showfa.R;
import net.talvivo.showfa.TestSupport;
import net.talvivo.showfa.activity.*;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.entity.model.HairstylistProfile;
import net.talvivo.showfa.webservice.factory.StoreHairListFactory;
import net.talvivo.showfa.webservice.param.TFStoreHairParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The store picker for a stylist, store creation, the store page and its lists, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Tabs.CityGeocoder.class)
public class StoreJobsTest {

    @Before
    public void loggedOut() {
        // Before each test the AppState user is cleared and Tabs.location gets null; tests needing
        // a user or position set it themselves.
        AppState.getInstance().setUserInfo(null);
        location(null);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // visible() attaches the screen to a window so its views are laid out with a size, which
        // the map drags and row counts rely on.
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    static Intent store(int id) {
        return new Intent().putExtra("storeIdKey", id);
    }

    @Test
    public void stylistPicksAStoreOnTheMapOrTheList() {
        TFHairstylistRegisteActivity registe = start(TFHairstylistRegisteActivity.class, null);
        // The address row starts the store picker for a result; pick keeps its intent so the
        // picker's answer can be fed back to registration at the end.
        registe.findViewById(R.id.registe_address_layout).performClick();
        IntentForResult pick = shadowOf(registe).getNextStartedActivityForResult();
        TFSelectStoreActivity select = start(TFSelectStoreActivity.class, pick.intent);

        // it opens on the map, around the default city, with its stores; the search's reply leaves only the match
        until(() -> ReflectionHelpers.<List<?>>getField(select, "mapStoreList").size() > 1);
        // The keyword is sent with the IME search action, and the count checked is mapStoreList,
        // read by reflection.
        EditText mapKeyword = (EditText) select.findViewById(R.id.map_keyword_edit_text);
        mapKeyword.setText("Scissor");
        mapKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> ReflectionHelpers.<List<?>>getField(select, "mapStoreList").size() == 1);
        // Tapping the match's marker starts its summary screen, carrying the store's telephone
        // number.
        tapMarkerAtCentre(mapArea(select.findViewById(R.id.store_map_layout)), 20).performClick();
        Intent summary = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(TFStoreSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("0755-28110002", summary.getStringExtra("storeTelKey"));

        // The toggle switches to the list view, which must show 10 rows; the second child is
        // clicked at position 1.
        select.findViewById(R.id.list_map_toggle_btn).performClick();
        ListView list = (ListView) select.findViewById(R.id.search_store_list);
        until(() -> rows(list) == 10);
        list.performItemClick(list.getChildAt(1), 1, 0);
        summary = shadowOf(select).getNextStartedActivityForResult().intent;
        TFStoreSummaryActivity shown = start(TFStoreSummaryActivity.class, summary);
        // Name and address are kept to check what reaches the picker and registration.
        String name = text(shown.findViewById(R.id.name_text_view));
        String address = text(shown.findViewById(R.id.address_text_view));
        assertTrue(text(shown.findViewById(R.id.tel_text_view)).startsWith("0755-"));
        // Tapping the number starts a tel: address built from the shown text; tapping the address
        // starts a geo: address whose latitude begins with 22.
        shown.findViewById(R.id.tel_text_view).performClick();
        assertEquals("tel:" + text(shown.findViewById(R.id.tel_text_view)),
                shadowOf(shown).getNextStartedActivity().getData().toString());
        shown.findViewById(R.id.address_text_view).performClick();
        assertTrue(shadowOf(shown).getNextStartedActivity().getData().toString().startsWith("geo:22."));

        shown.findViewById(R.id.select_store_btn).performClick();
        assertTrue(shown.isFinishing());
        // Choosing the store finishes the summary. Its code and intent go to the picker, which
        // finishes with the name; the picker's then go to registration, which shows the address.
        shadowOf(select).receiveResult(summary, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        assertTrue(select.isFinishing());
        assertEquals(name, shadowOf(select).getResultIntent().getStringExtra("storeNameKey"));
        shadowOf(registe).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(address, text(registe.findViewById(R.id.registe_address_txt)));
    }

    @Test
    public void newStorePlacedOnTheMapIsTheOneChosen() {
        location(TabJobsTest.HERE);
        TFSelectStoreActivity select = start(TFSelectStoreActivity.class, null);
        // The picker's right header button starts store creation, and creation's address row
        // starts the place screen, each for a result.
        select.findViewById(R.id.common_header_right_btn).performClick();
        Intent createIntent = shadowOf(select).getNextStartedActivityForResult().intent;
        TFCreateStoreActivity create = start(TFCreateStoreActivity.class, createIntent);
        create.findViewById(R.id.address_layout).performClick();
        Intent placeIntent = shadowOf(create).getNextStartedActivityForResult().intent;
        TFLocationStoreActivity place = start(TFLocationStoreActivity.class, placeIntent);

        // my location comes; then the user drags the store's marker a little east
        shadowOf(location(TabJobsTest.HERE)).simulateLocation(fix(22.62, 114.06));
        // Once the fix 22.62, 114.06 arrives, the screen fills the address field from it.
        TextView address = (TextView) place.findViewById(R.id.address_edit_text);
        until(() -> text(address).equals("1 Minzhi Road, Longhua"));
        View map = mapArea(place.findViewById(android.R.id.content));
        // The drag starts 20 px above the map's centre and moves 60 px right through ACTION_DOWN
        // (0), ACTION_MOVE (2) and ACTION_UP (1). A result longitude above 114.06 shows the marker
        // moved east.
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f - 20;
        long t = android.os.SystemClock.uptimeMillis();
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, x, y, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 2, x + 60, y, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 1, x + 60, y, 0));
        // The typed address, not the looked-up one, is what creation shows and passes on.
        address.setText("5 New Road, Longhua");
        place.findViewById(R.id.location_store_btn).performClick();
        // The place screen answers with code 2 and a storeKey bundle, which creation takes as its
        // address.
        assertEquals(2, shadowOf(place).getResultCode());
        assertTrue(shadowOf(place).getResultIntent().getBundleExtra("storeKey").getDouble("storeLongitudeKey") > 114.06);
        shadowOf(create).receiveResult(placeIntent, 2, shadowOf(place).getResultIntent());
        assertEquals("5 New Road, Longhua", text(create.findViewById(R.id.address_text_view)));

        // The nanoTime suffix gives each run its own store name.
        String name = "Corner Cuts " + System.nanoTime();
        ((TextView) create.findViewById(R.id.name_edit_text)).setText(name);
        ((TextView) create.findViewById(R.id.tel_edit_text)).setText("0755-28119999");
        create.findViewById(R.id.create_store_btn).performClick();
        until(create::isFinishing);
        // Creation answers with code 1; the picker then finishes with code 3, passing on the new
        // store's name and the typed address.
        assertEquals(1, shadowOf(create).getResultCode());
        shadowOf(select).receiveResult(createIntent, 1, shadowOf(create).getResultIntent());
        assertTrue(select.isFinishing());
        assertEquals(3, shadowOf(select).getResultCode());
        assertEquals(name, shadowOf(select).getResultIntent().getStringExtra("storeNameKey"));
        assertEquals("5 New Road, Longhua", shadowOf(select).getResultIntent().getStringExtra("storeAddressKey"));
    }

    @Test
    public void storePageShowsTheStoreAndItsActions() throws Exception {
        HairstylistProfile tony = TestSupport.login("13900000004", "tony123");
        // hairstyles(1) gives store 1's total, and uploads as the stylist logged in first raise it
        // to at least 13. With 10 already there, i runs 10, 11 and 12 for three uploads; with 13
        // or more, none.
        for (int i = hairstyles(1); i < 13; i++) {
            upload(tony);
        }
        // One more stylist is registered at store 1 when fewer than three are there.
        if (stylistsAtStore1() < 3) {
            registerStylistAtStore1();
        }
        TestSupport.login("13800000001", "alice123");
        TFStoreDetailActivity page = start(TFStoreDetailActivity.class, store(1).putExtra("storeFlagKey", true));
        until(() -> text(page.findViewById(R.id.store_detail_name_txt)).equals("Mirror Hair Studio"));
        assertEquals("12 Minzhi Road, Longhua", text(page.findViewById(R.id.store_detail_address_txt)));
        assertEquals(page.getString(R.string.store_detail_tel, "0755-28110001"), text(page.findViewById(R.id.store_detail_tel_txt)));
        // The page shows the discount row, three price entries, two known stylists first, and 8
        // hairstyle thumbnails.
        assertEquals(View.VISIBLE, page.findViewById(R.id.store_detail_discount_layout).getVisibility());
        assertEquals(3, ((ViewGroup) page.findViewById(R.id.store_detail_price_layout)).getChildCount());
        List<String> stylists = texts(page.findViewById(R.id.store_detail_hairstylist_view), R.id.hair_stylist_name_txt);
        assertEquals(List.of("Tony", "Kevin"), stylists.subList(0, 2));
        assertEquals(8, views(page.findViewById(R.id.store_detail_hairstyle_layout), R.id.tf_custom_async_down_image_imageview).size());

        // follow, then unfollow: the button and the count follow
        View follow = page.findViewById(R.id.common_header_right_btn);
        // The check works from either starting state: followed decides which label the first tap
        // must give and whether the count moves up or down by one. The second tap must restore
        // both.
        double followers = number(text(page.findViewById(R.id.store_detail_attention_txt)));
        String done = page.getString(R.string.attention_done_text), undone = page.getString(R.string.attention_text);
        boolean followed = text(follow).equals(done);
        follow.performClick();
        until(() -> text(follow).equals(followed ? undone : done));
        assertEquals(followers + (followed ? -1 : 1), number(text(page.findViewById(R.id.store_detail_attention_txt))), 0);
        follow.performClick();
        until(() -> text(follow).equals(followed ? done : undone));
        assertEquals(followers, number(text(page.findViewById(R.id.store_detail_attention_txt))), 0);

        page.findViewById(R.id.store_detail_discount_layout).performClick();
        AlertDialog discount = ShadowAlertDialog.getLatestAlertDialog();
        // views with -1, View.NO_ID, then the first EditText among them: the dialog's phone field,
        // prefilled with the logged-in user's number.
        assertEquals("13800000001", text(views(discount.getWindow().getDecorView(), -1).stream()
                .filter(v -> v instanceof EditText).findFirst().get()));
        discount.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming sends the discount request, and the test waits for the success toast.
        until(() -> page.getString(R.string.store_detail_get_discount_success_msg).equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.assertOverHttps("service.example/api/discount_sms");

        page.findViewById(R.id.tel_view).performClick();
        assertEquals("tel:0755-28110001", shadowOf(page).getNextStartedActivity().getData().toString());
        ((View) page.findViewById(R.id.store_detail_address_txt).getParent()).performClick();
        // The map link puts the store's coordinates in both the centre and the query, with its
        // name URL-encoded in brackets.
        assertEquals("geo:22.618,114.065?q=22.618,114.065(Mirror%20Hair%20Studio)",
                shadowOf(page).getNextStartedActivity().getData().toString());
        // The two arrays go in step: each more link must be visible and must open its list screen
        // for store 1.
        int[] taps = {R.id.store_detail_show_more_hairstyle_layout, R.id.store_detail_show_more_hairstylist_layout};
        Class<?>[] lists = {TFStoreHairListActivity.class, TFStoreHairStylistActivity.class};
        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, page.findViewById(taps[i]).getVisibility());
            page.findViewById(taps[i]).performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(lists[i].getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("storeIdKey", 0));
        }
        ((View) views(page.findViewById(R.id.store_detail_hairstyle_layout), R.id.tf_custom_async_down_image_imageview)
                .get(0).getParent().getParent()).performClick();
        // The first thumbnail's grandparent takes the click and opens the hairstyle preview.
        assertEquals(TFHairStylePreviewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** How many hairstyles a store has. */
    static int hairstyles(int store) {
        TFStoreHairParam param = new TFStoreHairParam();
        // Only getTotal of the reply is used, so this reads store 1's count, not a page of rows.
        param.setPageIndex(0);
        param.setPageSize(12);
        param.setStoresId(store);
        return TestSupport.send("http://api.example//api/hairstyle_list", param, new StoreHairListFactory(), false).getTotal();
    }

    @Test
    public void storeImageUploadFromTheAlbum() {
        TestSupport.login("alice@example.com", "alice123");
        Map<String, String> p = new HashMap<>();
        p.put("name", "Fresh Salon " + System.nanoTime());
        p.put("address", "9 Fresh Road");
        // A new store is created straight through the multipart API, and its id is cut from the
        // reply's stores_id field. A reply without that field is left whole by replaceAll, and
        // parseInt then fails the test.
        String reply = MultipartUploader.upload("http://service.example//api/new_stores", p, (Map) null);
        int id = Integer.parseInt(reply.replaceAll(".*\"stores_id\":(\\d+).*", "$1"));
        TFStoreDetailActivity page = start(TFStoreDetailActivity.class, store(id));
        until(() -> text(page.findViewById(R.id.store_detail_name_txt)).equals(p.get("name")));
        // The upload row starts an ACTION_PICK for a result.
        page.findViewById(R.id.store_detail_upload_img_layout).performClick();
        IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // A 120 by 90 cyan JPEG is served by the shadow content resolver at a content address
        // unique to the run. It comes back as the picked image with RESULT_OK, and the test waits
        // for the success dialog.
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.CYAN);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(uri));
        until(() -> page.getString(R.string.store_detail_upload_store_image_success).equals(dialogMessage()));
    }

    @Test
    public void storeHairstylesAndStylistsListsPageToTheEnd() throws Exception {
        int total = hairstyles(1);
        TFStoreHairListActivity hairs = start(TFStoreHairListActivity.class, store(1));
        ListView list = (ListView) hairs.findViewById(R.id.hair_style_list);
        // The formula puts two hairstyles on a row and 12 on a page, so the first page shows
        // min(6, (total + 1) / 2) rows, 6 for a total of 13.
        until(() -> rows(list) == Math.min(6, (total + 1) / 2));
        // Pages load while page * 12 < total; with 13, one more page brings the rows to 7, and the
        // loop stops at page 2.
        for (int page = 1; page * 12 < total; page++) {
            int before = rows(list);
            scrollToEnd(list);
            until(() -> rows(list) > before);
        }
        // One last scroll past the end, a pause and an idle give any extra page time to arrive;
        // the rows must stay at (total + 1) / 2, 7 for 13.
        scrollToEnd(list);
        Thread.sleep(500);
        idle();
        assertEquals((total + 1) / 2, rows(list));

        TFStoreHairStylistActivity stylists = start(TFStoreHairStylistActivity.class, store(1));
        ListView people = (ListView) stylists.findViewById(R.id.hairstylist_list);
        until(() -> texts(people, R.id.hair_stylist_name_txt).size() >= 2);
        // The stylist list starts with the same two names as the store page, and the first one's
        // button opens user 4's page.
        assertEquals(List.of("Tony", "Kevin"), texts(people, R.id.hair_stylist_name_txt).subList(0, 2));
        views(people, R.id.hair_stylist_btn).get(0).performClick();
        Intent detail = shadowOf(stylists).getNextStartedActivity();
        assertEquals(TFUserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("userIdKey"));
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void refusedRequestsAndEmptyFieldsShowTheirMessages() {
        // An unknown store id brings the server's refusal text in a dialog.
        start(TFStoreDetailActivity.class, store(99999));
        until(() -> "This store does not exist".equals(dialogMessage()));

        // a session the server no longer knows: following is refused with its message
        HairstylistProfile stale = TestSupport.login("bob@example.com", "bob123");
        // The page itself still loads with the phone set to this value; only the follow is
        // refused.
        stale.setPhone("expired-token");
        TFStoreDetailActivity page = start(TFStoreDetailActivity.class, store(3));
        until(() -> text(page.findViewById(R.id.store_detail_name_txt)).equals("Urban Cut Salon"));
        page.findViewById(R.id.common_header_right_btn).performClick();
        until(() -> "Please log in first".equals(dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        page.findViewById(R.id.store_detail_discount_layout).performClick();
        // The arrays go in pairs: an empty phone and a five-digit one each get their own message.
        // After each, the error is dismissed and the discount dialog reopened, so the next pass
        // finds it as the newest AlertDialog.
        String[] phones = {"", "12345"};
        int[] messages = {R.string.register_tel_error_text, R.string.register_tel_style_error_text};
        for (int i = 0; i < 2; i++) {
            AlertDialog discount = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) views(discount.getWindow().getDecorView(), -1).stream().filter(v -> v instanceof EditText)
                    .findFirst().get()).setText(phones[i]);
            discount.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(page.getString(messages[i]), dialogMessage());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            page.findViewById(R.id.store_detail_discount_layout).performClick();
        }

        // the new store's form asks for each empty field in turn
        TFCreateStoreActivity create = start(TFCreateStoreActivity.class, null);
        // The checks run name, then address, then telephone, and each shows its dialog without
        // waiting; filling a field moves the form on to the next message.
        create.findViewById(R.id.create_store_btn).performClick();
        assertEquals(create.getString(R.string.location_store_valid_name_text), dialogMessage());
        ((TextView) create.findViewById(R.id.name_edit_text)).setText("Nameless");
        create.findViewById(R.id.create_store_btn).performClick();
        assertEquals(create.getString(R.string.location_store_valid_address_text), dialogMessage());
        create.findViewById(R.id.address_layout).performClick();
        Intent placeIntent = shadowOf(create).getNextStartedActivityForResult().intent;
        TFLocationStoreActivity place = start(TFLocationStoreActivity.class, placeIntent);
        ((TextView) place.findViewById(R.id.address_edit_text)).setText("");
        place.findViewById(R.id.location_store_btn).performClick();
        assertEquals(place.getString(R.string.location_store_valid_address_text), dialogMessage());
        ((TextView) place.findViewById(R.id.address_edit_text)).setText("1 Any Road");
        place.findViewById(R.id.location_store_btn).performClick();
        shadowOf(create).receiveResult(placeIntent, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        create.findViewById(R.id.create_store_btn).performClick();
        assertEquals(create.getString(R.string.location_store_valid_tel_text), dialogMessage());
    }
}
