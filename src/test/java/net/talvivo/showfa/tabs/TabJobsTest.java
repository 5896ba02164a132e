/*
 * Robolectric tests that open the main activity on one of its five tabs with main(n), act on its
 * views as a user would and then wait with until(...) for server-loaded content before asserting.
 * The @Before step clears the stored user and sets the device location at HERE, so each test
 * starts logged out with a location; tests that need no location call location(null) themselves.
 * Screens started by a tap are checked through the shadow activity's next started intent. Some
 * expected values come from sending the same request straight to the server, so the assertions
 * match what that server returns.
 */
package net.talvivo.showfa.tabs;

import static net.talvivo.showfa.TestSupport.call;
import static net.talvivo.showfa.TestSupport.views;
import static net.talvivo.showfa.tabs.Tabs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;
import java.util.List;

import net.talvivo.showfa.R;
import net.talvivo.showfa.TestSupport;
import net.talvivo.showfa.activity.*;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.customview.TFAsynDownLoadcImageView;
import net.talvivo.showfa.entity.PriceEntity;
import net.talvivo.showfa.entity.model.HairstylistProfile;
import net.talvivo.showfa.webservice.factory.HairstylistListFactory;
import net.talvivo.showfa.webservice.factory.RecommendHairStyleFactory;
import net.talvivo.showfa.webservice.param.TFHairStylistParam;
import net.talvivo.showfa.webservice.param.TFHomeParam;
import net.talvivo.showfa.webservice.response.HairstylistListResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** The jobs of the main screen's five tabs, each driven as a user does, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Tabs.CityGeocoder.class)
public class TabJobsTest {

    /** Near Mirror Hair Studio in Longhua, Shenzhen. */
    static final double[] HERE = {22.6167, 114.0667};

    /**
     * Runs before every test; tests that need a user call TestSupport.login after this reset.
     */
    @Before
    public void loggedOut() {
        AppState.getInstance().setUserInfo(null);
        // Location is on by default, and the distance-based assertions are measured from HERE.
        location(HERE);
    }

    /**
     * First tab: one page, one more page on scrolling to the end, back to one page on a pull, then
     * the ad strip and the like button.
     */
    @Test
    public void lookHairstylesPagesAdsAndLikes() {
        TFMainActivity main = main(0);
        ListView list = (ListView) main.findViewById(R.id.look_hair_style_lst);
        // Five rows is one first page; pagingStopsAtTheLastPage counts ten items a page and (total
        // + 1) / 2 rows, two items to a row.
        until(() -> rows(list) == 5);
        scrollToEnd(list);
        until(() -> rows(list) > 5);
        pull(list);
        until(() -> rows(list) == 5);

        // the ad strip: a linked ad opens the web page, the other the ad detail
        List<View> ads = views(main.findViewById(R.id.look_hair_style_switch_view), R.id.tf_custom_async_down_image_imageview);
        assertEquals(2, ads.size());
        for (View ad : ads) {
            ((TFAsynDownLoadcImageView) ad.getParent().getParent()).performClick();
            // Each ad tap starts exactly one activity, so reading the next started intent pairs it
            // with the ad just clicked.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next.getComponent().getClassName().equals(TFWebViewActivity.class.getName())) {
                assertEquals("http://app.example/summer", next.getStringExtra("webUrlKey"));
            } else {
                assertEquals(TFADDetailActivity.class.getName(), next.getComponent().getClassName());
                // The detail screen gets its ad through the fragment's static selected ad, not
                // through an intent extra.
                assertEquals("Colour week", TFLookHairStyleFragment.getSelectedAd().getTitle());
            }
        }

        View like = views(list, R.id.hair_style_item_like_layout).get(0);
        like.performClick();
        // Liking while logged out shows the login prompt instead of changing the count.
        assertEquals(main.getString(R.string.login_message_text), dialogMessage());
        // The prompt is closed before logging in, so the later like acts on the list and not
        // behind a dialog.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        TestSupport.login("bob@example.com", "bob123");
        View likeText = views(list, R.id.hair_style_like_txt).get(0);
        // The count is read after login and before the tap, so the wait below needs a rise of
        // exactly one.
        double before = number(text(likeText));
        like.performClick();
        until(() -> number(text(likeText)) == before + 1);
    }

    /**
     * A like given in the preview screen must show on its row once that row is scrolled back into
     * view, even though the row's view was recycled in between.
     */
    @Test
    public void aLikeInThePreviewOfARowScrolledAwayShowsWhenTheRowIsBack() {
        TestSupport.login("bob@example.com", "bob123");
        // Clears the preview's liked flag so the wait on getLiked below passes only on this test's
        // like.
        TFHairStylePreviewActivity.resetLiked();
        ActivityController<TFMainActivity> screen = Robolectric.buildActivity(TFMainActivity.class).setup().visible();
        ListView list = (ListView) screen.get().findViewById(R.id.look_hair_style_lst);
        until(() -> rows(list) == 5);
        View first = views(list, R.id.hair_style_one_item_view).get(0);
        double before = number(text(first.findViewById(R.id.hair_style_like_txt)));
        first.findViewById(R.id.item_button).performClick();
        Intent preview = shadowOf(screen.get()).getNextStartedActivity();
        // Jumping to the last row scrolls the first row out of view; the assertion below confirms
        // it is gone.
        list.setSelection(list.getCount() - 1);
        idle();
        assertTrue(list.getFirstVisiblePosition() > 1);
        // The main screen is paused while the preview runs in front of it and resumed afterwards,
        // as when switching activities.
        screen.pause();
        TFHairStylePreviewActivity detail = Robolectric.buildActivity(TFHairStylePreviewActivity.class, preview).setup().get();
        until(() -> detail.findViewById(R.id.preview_view).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.hair_style_item_like_layout).performClick();
        until(TFHairStylePreviewActivity::getLiked);
        screen.resume();
        list.setSelection(0);
        idle();
        // The delta of 0 asks for the exact count before the like plus one.
        assertEquals(before + 1, number(text(views(list, R.id.hair_style_one_item_view).get(0).findViewById(R.id.hair_style_like_txt))), 0);
    }

    /**
     * After recreation the window holds exactly one first-tab list, so a second copy of the tab's
     * content is not stacked on the restored one.
     */
    @Test
    public void aRecreatedMainScreenKeepsOneListOfEachTab() {
        ActivityController<TFMainActivity> screen = Robolectric.buildActivity(TFMainActivity.class).setup().visible();
        screen.recreate();
        idle();
        assertEquals(1, views(screen.get().getWindow().getDecorView(), R.id.look_hair_style_lst).size());
    }

    /**
     * Second tab: a store list sorted by distance, then narrowed by city, sort order, price filter
     * and keyword.
     */
    @Test
    public void searchStoresByLocationSortPriceCityAndKeyword() {
        TFMainActivity main = main(1);
        ListView list = (ListView) main.findViewById(R.id.search_store_list);
        until(() -> rows(list) == 10);
        List<String> distances = texts(list, R.id.store_distance_txt);
        assertTrue(distances.size() > 1);
        // Labels are compared in metres, so a kilometre label ranks after a smaller metre label.
        for (int i = 1; i < distances.size(); i++) {
            assertTrue(distances.toString(), metres(distances.get(i - 1)) <= metres(distances.get(i)));
        }
        assertEquals("Mirror Hair Studio", texts(list, R.id.store_name_txt).get(0));
        assertEquals("12 Minzhi Road, Longhua", texts(list, R.id.store_address_txt).get(0));
        View nav = main.findViewById(R.id.search_nav_bar);
        // The area label shows the chosen city in a shortened form.
        assertEquals("S...n", text(nav.findViewById(R.id.select_area_text_view)));

        touch(nav.findViewById(R.id.select_area_layout));
        touch(nav.findViewWithTag("city_3"));
        // Choosing another city leaves a single store in the list.
        until(() -> texts(list, R.id.store_name_txt).equals(List.of("Riverside Hair")));
        assertEquals("G...u", text(nav.findViewById(R.id.select_area_text_view)));
        touch(nav.findViewById(R.id.select_area_layout));
        touch(nav.findViewWithTag("city_4"));

        // Sort order_2 with filter_3 is expected to give prices from 100 to 200 in ascending
        // order.
        touch(nav.findViewById(R.id.select_order_layout));
        touch(nav.findViewWithTag("order_2"));
        touch(nav.findViewById(R.id.select_filter_layout));
        touch(nav.findViewWithTag("filter_3"));
        // The wait needs both a store to appear and another to drop out, so it passes only once
        // the filtered reply has replaced the old rows.
        until(() -> texts(list, R.id.store_name_txt).contains("Golden Comb")
                && !texts(list, R.id.store_name_txt).contains("Quick Trim"));
        List<String> prices = texts(list, R.id.store_price_count_txt);
        for (int i = 0; i < prices.size(); i++) {
            // Every price must lie in the range, and every price after the first must be no lower
            // than the one before it.
            assertTrue(prices.toString(), number(prices.get(i)) >= 100 && number(prices.get(i)) <= 200);
            assertTrue(prices.toString(), i == 0 || number(prices.get(i - 1)) <= number(prices.get(i)));
        }

        EditText keyword = (EditText) main.findViewById(R.id.list_keyword_edit_text);
        keyword.setText("wave");
        // The keyword search runs from the keyboard's search action, not from a button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> texts(list, R.id.store_name_txt).equals(List.of("Wave Lab")));
        // The click is made at list position 1, and the started detail must carry store id 9.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TFStoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9, detail.getIntExtra("storeIdKey", 0));
    }

    /**
     * With no last known fix from the network provider, choosing a city must still list that
     * city's stores.
     */
    @Test
    public void aCityChosenBeforeTheFirstFixListsItsStores() {
        shadowOf(location(HERE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        TFMainActivity main = main(1);
        ListView list = (ListView) main.findViewById(R.id.search_store_list);
        View nav = main.findViewById(R.id.search_nav_bar);
        touch(nav.findViewById(R.id.select_area_layout));
        touch(nav.findViewWithTag("city_3"));
        until(() -> texts(list, R.id.store_name_txt).equals(List.of("Riverside Hair")));
    }

    /**
     * Location off: the list still loads, with no distance labels and with a dialog offering the
     * location settings.
     */
    @Test
    public void storeSearchWithLocationOffOffersTheLocationSettings() {
        location(null);
        TFMainActivity main = main(1);
        ListView list = (ListView) main.findViewById(R.id.search_store_list);
        until(() -> rows(list) == 10);
        // Without a location no row shows a distance.
        assertTrue(texts(list, R.id.store_distance_txt).isEmpty());
        assertEquals(main.getString(R.string.location_provider_error), dialogMessage());
        turnLocationOnInTheSettings(main);
        // the list is by position
        until(() -> !texts(list, R.id.store_distance_txt).isEmpty()
                && texts(list, R.id.store_name_txt).get(0).equals("Mirror Hair Studio"));
    }

    /**
     * Takes the label's number and multiplies it by 1000 when the label ends in "km"; any other
     * label counts as metres. If number reads 1.5 and 800, "1.5km" gives 1500 and "800m" gives
     * 800.
     */
    static double metres(String distance) {
        return number(distance) * (distance.endsWith("km") ? 1000 : 1);
    }

    @Test
    public void searchStoresOnTheMapFromMyLocation() {
        TFMainActivity main = main(1);
        // In map mode the toggle button shows the list label, so a second tap would go back to the
        // list.
        main.findViewById(R.id.list_map_toggle_btn).performClick();
        assertEquals(main.getString(R.string.search_store_list_btn_text), text(main.findViewById(R.id.list_map_toggle_btn)));
        EditText keyword = (EditText) main.findViewById(R.id.map_keyword_edit_text);
        keyword.setText("Mirror");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // my location: the map goes there, right on the store
        shadowOf(location(HERE)).simulateLocation(fix(22.618, 114.065));
        // a tap on the store's numbered marker (it stands taller than my own marker) shows its info window
        View window = tapMarkerAtCentre(mapArea(main.findViewById(R.id.store_map_layout)), 32);
        assertEquals(main.getString(R.string.map_store_name, "Mirror Hair Studio"),
                text(window.findViewById(R.id.map_store_name_textview)));
        // A tap on the info window opens that store's detail, here store id 1.
        window.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TFStoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("storeIdKey", 0));
    }

    /**
     * Third tab: each of the four sort tabs puts the server's first stylist for that sort at the
     * top and shows only its own selection icon.
     */
    @Test
    public void stylistsInTheirFourSorts() {
        TFMainActivity main = main(2);
        ListView list = (ListView) main.findViewById(R.id.hairstylist_list);
        until(() -> rows(list) > 0);
        int[] tabs = {R.id.select_distance_layout, R.id.select_popular_layout, R.id.select_mostworks_layout, R.id.select_latest_layout};
        int[] icons = {R.id.select_distance_img, R.id.select_popular_img, R.id.select_mostworks_img, R.id.select_latest_img};
        // The sort values line up by index with tabs and icons.
        String[] sorts = main.getResources().getStringArray(R.array.hair_stylist_sort_value);
        // Runs from the last sort back to the first.
        for (int i = 3; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            String first = firstStylist(sorts[i]);
            until(() -> !texts(list, R.id.hair_stylist_name_txt).isEmpty()
                    && texts(list, R.id.hair_stylist_name_txt).get(0).equals(first));
            for (int j = 0; j < 4; j++) {
                // Icon j is visible exactly when j is the tab just tapped.
                assertEquals(i == j, main.findViewById(icons[j]).getVisibility() == View.VISIBLE);
            }
        }
    }

    /** The first stylist the server gives for the sort (by distance from here). */
    static String firstStylist(String sort) {
        // Page 0 of 12, measured from HERE, with the sort value sent as given.
        TFHairStylistParam param = new TFHairStylistParam();
        param.setPageIndex(0);
        param.setPageSize(12);
        param.setSort(sort);
        param.setLatitude(String.valueOf(HERE[0]));
        param.setLongitude(String.valueOf(HERE[1]));
        HairstylistListResponse reply = (HairstylistListResponse) TestSupport.send(HairstylistListFactory.getUrl(), param,
                new HairstylistListFactory(), true);
        // Only the first stylist of the reply is used, read through PriceEntity.
        return ((PriceEntity) reply.getHairstylists().get(0)).getName();
    }

    /**
     * Fourth tab: a catalogue that includes one style and leaves out another, plus a header button
     * that opens the archive list.
     */
    @Test
    public void tryHairstylesCatalogueAndMyArchives() {
        TFMainActivity main = main(3);
        ListView list = (ListView) main.findViewById(R.id.try_hair_style_list);
        until(() -> texts(list, R.id.hair_name_text).contains("Crew cut"));
        assertFalse(texts(list, R.id.hair_name_text).contains("Bob"));
        View archives = main.findViewById(R.id.try_hair_header_view).findViewById(R.id.common_header_left_btn);
        assertEquals(main.getString(R.string.my_hair_btn_text), text(archives));
        archives.performClick();
        assertEquals(TFAchiveListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hairstyleCentreAccountPage() throws Exception {
        // The centre page needs a logged-in stylist, whose profile the favourite calls below send
        // along.
        HairstylistProfile tony = TestSupport.login("13900000004", "tony123");
        for (int id = 1; id <= 8; id++) {
            // Marks hairstyles 1 to 8 as favourites, so the favourites list below must hold
            // exactly eight.
            call("http://hairapp.example//api/favorite", tony, "hairstyle_id", String.valueOf(id), "status", "1");
        }
        TFMainActivity main = main(4);
        View page = main.findViewById(R.id.hair_style_center_layout);
        until(() -> text(page.findViewById(R.id.hair_stylist_name_text_view)).equals("Tony"));
        assertEquals("Mirror Hair Studio", text(page.findViewById(R.id.store_name_text_view)));
        // At least three own works are shown, and the show-more link appears only when there are
        // eight or more.
        int mine = views(main.findViewById(R.id.my_hair_style_list), R.id.hair_style_img).size();
        assertTrue(mine >= 3);
        assertEquals(mine >= 8, main.findViewById(R.id.my_show_more_layout).getVisibility() == View.VISIBLE);
        assertEquals(8, views(main.findViewById(R.id.favorite_hair_style_list), R.id.hair_style_img).size());
        // The main looper is moved one second forward before the announcement is checked, so it
        // only has to show after that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.announcement_layout).getVisibility());
        assertTrue(text(main.findViewById(R.id.announcement_text_view)).startsWith("Welcome!"));

        View header = main.findViewById(R.id.hair_style_center_header_view);
        // The first five screens come from taps on the page; index 5 taps the header's left button
        // and index 6 its right button.
        int[] taps = {R.id.fans_layout, R.id.attention_layout, R.id.store_layout, R.id.my_hair_more_text,
                R.id.favorite_hair_more_text};
        Class<?>[] screens = {TFMyFansActivity.class, TFMyAttentionActivity.class, TFStoreDetailActivity.class,
                TFMyHairListActivity.class, TFFavoriteHairListActivity.class, TFSettingActivity.class,
                TFHairstylistCaptureActivity.class};
        for (int i = 0; i < screens.length; i++) {
            (i < taps.length ? main.findViewById(taps[i]) : header.findViewById(
                    i == 5 ? R.id.common_header_left_btn : R.id.common_header_right_btn)).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only the store detail, index 2, carries a store id, the stylist's store 1; every
            // other screen has none and reads the default 0.
            assertEquals(i == 2 ? 1 : 0, next.getIntExtra("storeIdKey", 0));
        }
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void pagingStopsAtTheLastPage() throws Exception {
        // The server's total is read from a direct request with the same page size of ten.
        TFHomeParam param = new TFHomeParam();
        param.setPageIndex(0);
        param.setPageSize(10);
        int total = TestSupport.send("http://api.example//api/recommend_hairstyle", param, new RecommendHairStyleFactory(), false).getTotal();
        TFMainActivity main = main(0);
        ListView list = (ListView) main.findViewById(R.id.look_hair_style_lst);
        until(() -> rows(list) == 5);
        // Scrolls once for each further page: with a total of 23, pages 1 and 2 load (10 and 20
        // are below 23) and the loop stops at page 3.
        for (int page = 1; page * 10 < total; page++) {
            int before = rows(list);
            scrollToEnd(list);
            until(() -> rows(list) > before);
        }
        // With 23 items at two to a row, (23 + 1) / 2 gives 12 rows.
        assertEquals((total + 1) / 2, rows(list));
        scrollToEnd(list);
        // After the last page one more scroll, a half-second real wait and an idle looper leave
        // time for any late load; the row count must not change.
        Thread.sleep(500);
        idle();
        assertEquals((total + 1) / 2, rows(list));
    }

    @Test
    public void distanceSortWithLocationOffLeadsToTheLocationSettings() {
        location(null);
        TFMainActivity main = main(2);
        ListView list = (ListView) main.findViewById(R.id.hairstylist_list);
        until(() -> rows(list) > 0);
        // The latest sort is the one selected when the tab opens.
        assertEquals(View.VISIBLE, main.findViewById(R.id.select_latest_img).getVisibility());

        main.findViewById(R.id.select_distance_layout).performClick();
        assertEquals(main.getString(R.string.location_provider_error), dialogMessage());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Declining the location dialog hides the stylist list instead of showing an empty sort.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(View.GONE, list.getVisibility());

        // The distance tab is tapped again so the dialog comes back, this time to be accepted.
        main.findViewById(R.id.select_distance_layout).performClick();
        turnLocationOnInTheSettings(main);
        String first = firstStylist("distance");
        until(() -> list.getVisibility() == View.VISIBLE && !texts(list, R.id.hair_stylist_name_txt).isEmpty()
                && texts(list, R.id.hair_stylist_name_txt).get(0).equals(first));
    }

    /** Settings on the shown location dialog: the user turns location on there and comes back. */
    static void turnLocationOnInTheSettings(TFMainActivity main) {
        // Taps the dialog's positive button and expects the location source settings to be started
        // for a result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // Location is turned on before the result comes back, so it is already there when the
        // screen receives the result.
        location(HERE);
        // The result is delivered with code 0 and no data; the screen must react to the return
        // itself, whatever the code.
        shadowOf(main).receiveResult(settings.intent, 0, null);
    }
}
