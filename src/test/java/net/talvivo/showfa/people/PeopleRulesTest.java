/*
 * Robolectric tests for the people screens: my hairstyles, the hairstyle preview, user detail, the
 * attention and fans lists, and favourites. Users and their follows, favourites and uploads are
 * made beforehand through the TestSupport and PeopleJobsTest helpers. Each test builds the screens
 * it needs and waits on the main looper with TestSupport.idleUntil until a reply shows. It then
 * checks counts, visibility, dialog text or the extras of the next started screen. State carried
 * between screens is the AppState user, the stored access token, and the preview's static liked
 * and unliked flags, which are cleared before each test.
 */
package net.talvivo.showfa.people;

import static net.talvivo.showfa.TestSupport.call;
import static net.talvivo.showfa.people.PeopleJobsTest.myTwoHairstyles;
import static net.talvivo.showfa.people.PeopleJobsTest.newUser;
import static net.talvivo.showfa.people.PeopleJobsTest.text;
import static net.talvivo.showfa.TestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import app.prefs.PreferenceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.TestSupport;
import net.talvivo.showfa.activity.TFFavoriteHairListActivity;
import net.talvivo.showfa.activity.TFHairStylePreviewActivity;
import net.talvivo.showfa.activity.TFMyAttentionActivity;
import net.talvivo.showfa.activity.TFMyFansActivity;
import net.talvivo.showfa.activity.TFMyHairListActivity;
import net.talvivo.showfa.activity.TFStoreDetailActivity;
import net.talvivo.showfa.activity.TFUserDetailActivity;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.customview.TFCustomListView;
import net.talvivo.showfa.entity.model.HairstylistProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules and error paths the people screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class PeopleRulesTest {

    /** A like made in an earlier test's preview is not this app start's: a new process starts clear. */
    @Before
    public void clearPreviewLikes() {
        // The preview keeps its liked and unliked flags in static state that outlives a test. The
        // first test waits on getLiked, which would already be true from an earlier like and let
        // the wait pass before this test's like is counted.
        net.talvivo.showfa.activity.TFHairStylePreviewActivity.resetLiked();
        net.talvivo.showfa.activity.TFHairStylePreviewActivity.resetUnliked();
    }

    /**
     * Returns the message of the newest AlertDialog; String.valueOf turns the shadow's
     * CharSequence into a String, so assertEquals compares text.
     */
    private static String dialogMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void aLikeInThePreviewShowsOnTheFirstItemOfMyHairstyles() throws Exception {
        // The fresh user gets one uploaded hairstyle, so the list settles on a single first-slot
        // item whose like count starts at "0".
        TestSupport.upload(newUser("Liker"));
        ActivityController<TFMyHairListActivity> list = Robolectric.buildActivity(TFMyHairListActivity.class).setup().visible();
        View listView = list.get().findViewById(R.id.my_hair_list_view);
        TestSupport.idleUntil(() -> views(listView, R.id.hair_style_one_item_view).size() == 1);
        View first = views(listView, R.id.hair_style_one_item_view).get(0);
        assertEquals("0", text(first.findViewById(R.id.hair_style_like_txt)));

        // The item's button starts the preview with the row's position, 0 here, under
        // hairStylePositionkey.
        first.findViewById(R.id.item_button).performClick();
        Intent preview = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(0, preview.getIntExtra("hairStylePositionkey", -1));
        // Pausing the list and resuming it after the like mirrors leaving for the preview and
        // coming back; after the resume and an idle of the main looper, the first item must show
        // "1".
        list.pause();
        TFHairStylePreviewActivity detail = Robolectric.buildActivity(TFHairStylePreviewActivity.class, preview).setup().get();
        TestSupport.idleUntil(() -> detail.findViewById(R.id.preview_view).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.hair_style_item_like_layout).performClick();
        // Waits until the preview has set its static liked flag, which marks the like as done.
        TestSupport.idleUntil(TFHairStylePreviewActivity::getLiked);
        list.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(views(listView, R.id.hair_style_one_item_view).get(0).findViewById(R.id.hair_style_like_txt)));
    }

    @Test
    public void aListRefusedForAStaleLoginShowsTheServersMessage() {
        // With the profile's phone set to a value the service does not accept, the favourites
        // request is refused and the dialog shows the server's own text.
        HairstylistProfile user = newUser("Stale");
        user.setPhone("stale-token");
        AppState.getInstance().setUserInfo(user);
        Robolectric.buildActivity(TFFavoriteHairListActivity.class).setup();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Please log in first", dialogMessage());
    }

    @Test
    public void userDetailOfNoOneClosesOfNoHairstylesSaysSoAndFollowingNeedsALogin() {
        // User id 999999 names no one: the no-user dialog shows, and its positive button finishes
        // the screen.
        newUser("Viewer");
        TFUserDetailActivity nobody = Robolectric.buildActivity(TFUserDetailActivity.class,
                new Intent().putExtra("userIdKey", "999999").putExtra("userTypeKey", 1)).setup().get();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(nobody.getString(R.string.no_user_message), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nobody.isFinishing());

        // With no user in AppState and an empty stored token, the screen runs logged out; the user
        // id passed is newUser's name, and a user with no uploads shows the empty layout with the
        // list gone.
        HairstylistProfile quiet = newUser("Quiet");
        AppState.getInstance().setUserInfo(null);
        PreferenceUtils.putPreference("userInfo", "userAccessTokenKey", "");
        TFUserDetailActivity page = Robolectric.buildActivity(TFUserDetailActivity.class,
                new Intent().putExtra("userIdKey", quiet.getName()).putExtra("userTypeKey", 1)).setup().get();
        TestSupport.idleUntil(() -> page.findViewById(R.id.no_hair_style_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.hair_style_list).getVisibility());
        // Following while logged out asks for a login at once, so the dialog is read without
        // idling.
        page.findViewById(R.id.user_attention_btn).performClick();
        assertEquals(page.getString(R.string.login_message_text), dialogMessage());
    }

    @Test
    public void aStylistsDetailShowsTheirPositionAndOpensTheirStore() {
        // userTypeKey 2 opens the page as a stylist's: the header takes the stylist title, the
        // position line is filled, and the header button opens the stylist's store, id 1.
        newUser("Client");
        TFUserDetailActivity page = Robolectric.buildActivity(TFUserDetailActivity.class,
                new Intent().putExtra("userIdKey", "4").putExtra("userTypeKey", 2)).setup().get();
        TestSupport.idleUntil(() -> text(page.findViewById(R.id.hair_stylist_name_text_view)).equals("Tony"));
        assertEquals(page.getString(R.string.user_detail_hairstylist_title), text(page.findViewById(R.id.common_header_title_txt)));
        assertEquals("Art director", text(page.findViewById(R.id.hair_stylist_position_text_view)));
        page.findViewById(R.id.common_header_right_btn).performClick();
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(TFStoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(1, store.getIntExtra("storeIdKey", 0));
    }

    @Test
    public void rowsOfAttentionAndFansOpenTheUsersPage() {
        HairstylistProfile other = newUser("Other");
        HairstylistProfile me = newUser("Me");
        // Me follows Other with status 1, so Me's attention list holds exactly one user.
        call("http://service.example//api/attention_user", me, "user_id", other.getName(), "status", "1");
        TFMyAttentionActivity attention = Robolectric.buildActivity(TFMyAttentionActivity.class).setup().visible().get();
        ListView users = attention.findViewById(R.id.user_attention_list);
        TestSupport.idleUntil(() -> views(users, R.id.ordinary_user_name).size() == 1);
        // The click goes to the single user row at position 1; the page it starts gets Other's
        // name as userIdKey.
        users.performItemClick(views(users, R.id.ordinary_user_layout).get(0), 1, 1);
        Intent page = shadowOf(attention).getNextStartedActivity();
        assertEquals(TFUserDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(other.getName(), page.getStringExtra("userIdKey"));

        // Logging in as Other, with its shop name as the login, turns the same follow around:
        // Other's fans list shows Me, and the row opens Me's page as user type 1.
        TestSupport.login(other.getShopName(), "pw1234");
        TFMyFansActivity fans = Robolectric.buildActivity(TFMyFansActivity.class).setup().visible().get();
        View list = fans.findViewById(R.id.user_fans_list);
        TestSupport.idleUntil(() -> views(list, R.id.fans_item_view).size() == 1);
        views(list, R.id.fans_item_view).get(0).performClick();
        page = shadowOf(fans).getNextStartedActivity();
        assertEquals(me.getName(), page.getStringExtra("userIdKey"));
        assertEquals(1, page.getIntExtra("userTypeKey", 0));
    }

    @Test
    public void fansArePagedByTenAndLoadingStopsAtTheLastPage() {
        HairstylistProfile star = newUser("Popular");
        // Eleven new users follow Popular, one more than a page.
        for (int i = 0; i < 11; i++) {
            call("http://service.example//api/attention_user", newUser("F" + i), "user_id", star.getName(), "status", "1");
        }
        TestSupport.login(star.getShopName(), "pw1234");
        TFMyFansActivity activity = Robolectric.buildActivity(TFMyFansActivity.class).setup().visible().get();
        TFCustomListView list = activity.findViewById(R.id.user_fans_list);
        // The adapter count is the fans plus two more rows, so the first page of ten gives 2 + 10
        // = 12.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2 + 10);
        // Each pass scrolls to the last row and reports the idle scroll state, which asks for the
        // next page. The first pass adds the eleventh fan for 2 + 11 = 13; on the second, the
        // count must still be 13.
        for (int i = 0; i < 2; i++) {
            list.setSelection(list.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2 + 11);
        }
    }

    @Test
    public void aMarkCancelledWithTheEditIsNotDeletedWithALaterOne() throws Exception {
        // The header's right button enters and leaves edit mode; the left one cancels it.
        TFMyHairListActivity activity = myTwoHairstyles();
        View list = activity.findViewById(R.id.my_hair_list_view);
        View right = activity.findViewById(R.id.common_header_right_btn);
        right.performClick();
        // The first item is marked for deletion, then the edit is cancelled; a second edit marks
        // only the second item, and the right button commits it.
        views(list, R.id.hair_style_one_item_view).get(0).findViewById(R.id.delete_image).performClick();
        activity.findViewById(R.id.common_header_left_btn).performClick();
        right.performClick();
        views(list, R.id.hair_style_two_item_view).get(0).findViewById(R.id.delete_image).performClick();
        right.performClick();
        // Only the second item goes invisible, so the mark from the cancelled edit was dropped,
        // not deleted with the later one.
        TestSupport.idleUntil(() -> views(list, R.id.hair_style_two_item_view).get(0).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, views(list, R.id.hair_style_one_item_view).get(0).getVisibility());
    }

    @Test
    public void twoQuickLikesCountEachOnItsOwnItem() throws Exception {
        View list = myTwoHairstyles().findViewById(R.id.my_hair_list_view);
        View one = views(list, R.id.hair_style_one_item_view).get(0);
        View two = views(list, R.id.hair_style_two_item_view).get(0);
        // The two likes are sent back to back without waiting between them; each item must end at
        // "1", so neither reply lands on the other item.
        one.findViewById(R.id.hair_style_item_like_layout).performClick();
        two.findViewById(R.id.hair_style_item_like_layout).performClick();
        TestSupport.idleUntil(() -> text(one.findViewById(R.id.hair_style_like_txt)).equals("1")
                && text(two.findViewById(R.id.hair_style_like_txt)).equals("1"));
    }

    @Test
    public void favouritesComeBackFromTheirFirstPageAfterAnotherScreen() {
        HairstylistProfile user = newUser("Collector");
        // Collector favourites hairstyles 1 to 12.
        for (int id = 1; id <= 12; id++) {
            call("http://salon.example//api/favorite", user, "hairstyle_id", String.valueOf(id), "status", "1");
        }
        ActivityController<TFFavoriteHairListActivity> screen = Robolectric.buildActivity(TFFavoriteHairListActivity.class).setup().visible();
        TFCustomListView list = screen.get().findViewById(R.id.my_hair_list_view);
        // The adapter holds two rows beyond the data. The first page gives 2 + 5, one scroll to
        // the end adds one more for 2 + 6, and after pause and resume the list reloads from its
        // first page back to 2 + 5.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2 + 5);
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2 + 6);
        screen.pause().resume();
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2 + 5);
    }

    @Test
    public void aFansPageAnsweredAfterTheTabChangedGoesToItsOwnTab() {
        HairstylistProfile star = newUser("Star");
        call("http://service.example//api/attention_user", newUser("Early"), "user_id", star.getName(), "status", "1");
        TestSupport.login(star.getShopName(), "pw1234");
        // Only create() runs, with no resume. The stylists tab is chosen before the fans reply
        // arrives, yet the reply still fills the user list to 2 + 1, while the stylist list keeps
        // just its two extra rows.
        TFMyFansActivity activity = Robolectric.buildActivity(TFMyFansActivity.class).create().get();
        activity.findViewById(R.id.select_hairsytlist_btn).performClick();
        ListView users = activity.findViewById(R.id.user_fans_list);
        ListView stylists = activity.findViewById(R.id.hairstylist_fans_list);
        TestSupport.idleUntil(() -> users.getAdapter().getCount() == 2 + 1);
        assertEquals(2, stylists.getAdapter().getCount());
    }
}
