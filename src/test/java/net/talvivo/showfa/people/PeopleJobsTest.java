/*
 * Drives my hairstyles, favourites, attention, fans and a user's page against the live service.
 * Each test registers fresh users, sets up server state with direct API calls, then opens the
 * activity and clicks as a user does, idling until a list fills or a button label changes. The
 * preview screen's like and unlike state is cleared before each test, and several tests also check
 * that given endpoints were reached over HTTPS.
 */
package net.talvivo.showfa.people;

import static net.talvivo.showfa.TestSupport.call;
import static net.talvivo.showfa.TestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import app.http.MultipartUploader;
import net.talvivo.showfa.R;
import net.talvivo.showfa.TestSupport;
import net.talvivo.showfa.activity.TFFavoriteHairListActivity;
import net.talvivo.showfa.activity.TFMyAttentionActivity;
import net.talvivo.showfa.activity.TFMyFansActivity;
import net.talvivo.showfa.activity.TFMyHairListActivity;
import net.talvivo.showfa.activity.TFUserDetailActivity;
import net.talvivo.showfa.customview.TFHairStyleItemView;
import net.talvivo.showfa.entity.model.HairstylistProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My hairstyles, favourites, attention, fans and a user's page, each driven as a user does. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

    /** A like made in an earlier test's preview is not this app start's: a new process starts clear. */
    @Before
    public void clearPreviewLikes() {
        // These are static on the preview activity, so without a reset they would carry over from
        // one test to the next within the same process.
        net.talvivo.showfa.activity.TFHairStylePreviewActivity.resetLiked();
        net.talvivo.showfa.activity.TFHairStylePreviewActivity.resetUnliked();
    }

    /** Registers a new ordinary user and logs in as it. */
    static HairstylistProfile newUser(String nickname) {
        Map<String, String> p = new HashMap<>();
        // The nanoTime suffix gives every registration its own email, so repeated runs never
        // collide with accounts already on the server.
        p.put("email", nickname.toLowerCase() + System.nanoTime() + "@example.com");
        p.put("password", "pw1234");
        p.put("nickname", nickname);
        p.put("gender", "1");
        String reply = MultipartUploader.upload("https://service.example//api/user_register", p, (Map) null);
        // The server's reply doubles as the failure message, so a refused registration shows what
        // the server said.
        assertTrue(reply, reply.contains("10000"));
        // Logging in makes this user the current one for every screen opened afterwards, and the
        // returned profile authenticates direct calls.
        return TestSupport.login(p.get("email"), "pw1234");
    }




    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** My hairstyles of a new user with two, both shown. */
    static TFMyHairListActivity myTwoHairstyles() throws Exception {
        HairstylistProfile user = newUser("Pair");
        TestSupport.upload(user);
        TestSupport.upload(user);
        TFMyHairListActivity activity = Robolectric.buildActivity(TFMyHairListActivity.class).setup().visible().get();
        View list = activity.findViewById(R.id.my_hair_list_view);
        // Two hairstyles fill one row, so the row's second item view turning visible shows that
        // both loaded.
        TestSupport.idleUntil(() -> views(list, R.id.hair_style_two_item_view).size() == 1
                && views(list, R.id.hair_style_two_item_view).get(0).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void myHairstylesEditModeDeletesTheMarkedOnes() throws Exception {
        TFMyHairListActivity activity = myTwoHairstyles();
        View list = activity.findViewById(R.id.my_hair_list_view);

        // The first press enters edit mode, which relabels the header button as submit.
        activity.findViewById(R.id.common_header_right_btn).performClick();
        assertEquals(activity.getString(R.string.del_hair_submit_text), text(activity.findViewById(R.id.common_header_right_btn)));
        TFHairStyleItemView first = (TFHairStyleItemView) views(list, R.id.hair_style_one_item_view).get(0);
        first.findViewById(R.id.delete_image).performClick();
        // The second press submits the marked deletion; the row's second item going invisible
        // means one hairstyle is left, and the label returns to delete.
        activity.findViewById(R.id.common_header_right_btn).performClick();
        TestSupport.idleUntil(() -> views(list, R.id.hair_style_two_item_view).get(0).getVisibility() == View.INVISIBLE);
        assertEquals(activity.getString(R.string.delete_btn_text), text(activity.findViewById(R.id.common_header_right_btn)));
        TestSupport.assertOverHttps("hairstyle.example/api/my_hairstyle");
        TestSupport.assertOverHttps("hairstyle.example/api/batch_delete_hairstyle");
    }

    @Test
    public void favouritesBatchCancelRemovesTheMarkedOnes() {
        HairstylistProfile user = newUser("Fan");
        // Favourites two hairstyles directly so the list opens with a full row.
        call("http://salon.example//api/favorite", user, "hairstyle_id", "1", "status", "1");
        call("http://salon.example//api/favorite", user, "hairstyle_id", "2", "status", "1");
        TFFavoriteHairListActivity activity = Robolectric.buildActivity(TFFavoriteHairListActivity.class).setup().visible().get();
        View list = activity.findViewById(R.id.my_hair_list_view);
        TestSupport.idleUntil(() -> views(list, R.id.hair_style_two_item_view).size() == 1
                && views(list, R.id.hair_style_two_item_view).get(0).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.common_header_right_btn).performClick();
        // Enters edit mode, marks the second favourite and submits; one remaining favourite leaves
        // the second item invisible.
        views(list, R.id.hair_style_two_item_view).get(0).findViewById(R.id.delete_image).performClick();
        activity.findViewById(R.id.common_header_right_btn).performClick();
        TestSupport.idleUntil(() -> views(list, R.id.hair_style_two_item_view).get(0).getVisibility() == View.INVISIBLE);
        assertEquals(activity.getString(R.string.delete_btn_text), text(activity.findViewById(R.id.common_header_right_btn)));
        TestSupport.assertOverHttps("service.example/api/my_favorite_hairstyle");
        TestSupport.assertOverHttps("service.example/api/batch_cancel_favorite");
    }

    @Test
    public void myAttentionListsUsersStylistsAndStoresAndUnfollows() {
        HairstylistProfile user = newUser("Follower");
        // Follows one user, one stylist and one store, one for each tab of the attention screen.
        call("http://service.example//api/attention_user", user, "user_id", "2", "status", "1");
        call("http://service.example//api/attention_hairstylist", user, "hairstylist_id", "4", "status", "1");
        call("http://service.example//api/attention_stores", user, "stores_id", "1");
        TFMyAttentionActivity activity = Robolectric.buildActivity(TFMyAttentionActivity.class).setup().visible().get();
        View users = activity.findViewById(R.id.user_attention_list);
        TestSupport.idleUntil(() -> views(users, R.id.ordinary_user_name).size() == 1);
        assertEquals("Bob", text(views(users, R.id.ordinary_user_name).get(0)));
        // Pressing the follow button of a followed user unfollows it, and the label turns back to
        // the follow text.
        views(users, R.id.ordinary_user_attention_btn).get(0).performClick();
        TestSupport.idleUntil(() -> text(views(users, R.id.ordinary_user_attention_btn).get(0))
                .equals(activity.getString(R.string.attention_text)));

        // Switching tabs loads the stylists followed, then the stores.
        activity.findViewById(R.id.select_stylist_layout).performClick();
        View stylists = activity.findViewById(R.id.stylist_attention_list);
        TestSupport.idleUntil(() -> views(stylists, R.id.hair_stylist_name).size() == 1);
        assertEquals("Tony", text(views(stylists, R.id.hair_stylist_name).get(0)));

        activity.findViewById(R.id.select_store_layout).performClick();
        View stores = activity.findViewById(R.id.store_attention_list);
        TestSupport.idleUntil(() -> views(stores, R.id.store_name_txt).size() == 1);
        assertEquals("Mirror Hair Studio", text(views(stores, R.id.store_name_txt).get(0)));
        views(stores, R.id.store_attention_btn).get(0).performClick();
        TestSupport.idleUntil(() -> text(views(stores, R.id.store_attention_btn).get(0))
                .equals(activity.getString(R.string.attention_text)));

        activity.findViewById(R.id.select_user_layout).performClick();
        // Returning to the users tab reloads it from the server, where the unfollowed user is no
        // longer listed.
        TestSupport.idleUntil(() -> views(users, R.id.ordinary_user_name).isEmpty());
    }

    @Test
    public void myFansShowsFollowersAndFollowsBack() {
        HairstylistProfile star = newUser("Star");
        HairstylistProfile fan = newUser("Fanny");
        // The fan follows the star, then the test logs back in as the star to see its fans.
        call("http://service.example//api/attention_user", fan, "user_id", star.getName(), "status", "1");
        TestSupport.login(star.getShopName(), "pw1234");
        TFMyFansActivity activity = Robolectric.buildActivity(TFMyFansActivity.class).setup().visible().get();
        View fans = activity.findViewById(R.id.user_fans_list);
        TestSupport.idleUntil(() -> views(fans, R.id.fans_name).size() == 1);
        assertEquals("Fanny", text(views(fans, R.id.fans_name).get(0)));
        // A fan not followed back is offered a follow button; pressing it turns the label into
        // cancel.
        assertEquals(activity.getString(R.string.fans_attention_text), text(views(fans, R.id.attention_btn).get(0)));
        views(fans, R.id.attention_btn).get(0).performClick();
        TestSupport.idleUntil(() -> text(views(fans, R.id.attention_btn).get(0))
                .equals(activity.getString(R.string.cancel_attention_text)));
        TestSupport.assertOverHttps("api.example/api/my_fans");
    }

    @Test
    public void userDetailShowsProfileAndHairstylesAndFollows() throws Exception {
        HairstylistProfile author = newUser("Author");
        TestSupport.upload(author);
        // Registering a second user logs in as it, so the author's page is viewed by someone else,
        // who can follow.
        newUser("Visitor");
        Intent intent = new Intent().putExtra("userIdKey", author.getName()).putExtra("userTypeKey", 1);
        TFUserDetailActivity activity = Robolectric.buildActivity(TFUserDetailActivity.class, intent).setup().visible().get();
        TestSupport.idleUntil(() -> text(activity.findViewById(R.id.user_name_text_view)).equals("Author"));
        View list = activity.findViewById(R.id.hair_style_list);
        TestSupport.idleUntil(() -> views(list, R.id.hair_style_date).size() == 1);
        // The fans line is the label, a separator and the count, which goes from 0 to 1 on
        // following and back to 0 on unfollowing.
        String fans = activity.getString(R.string.fans_text) + activity.getString(R.string.semicolon);
        assertEquals(fans + "0", text(activity.findViewById(R.id.user_fans_text_view)));

        View follow = activity.findViewById(R.id.user_attention_btn);
        follow.performClick();
        TestSupport.idleUntil(() -> text(follow).equals(activity.getString(R.string.attention_done_text)));
        assertEquals(fans + "1", text(activity.findViewById(R.id.user_fans_text_view)));
        follow.performClick();
        TestSupport.idleUntil(() -> text(follow).equals(activity.getString(R.string.attention_text)));
        assertEquals(fans + "0", text(activity.findViewById(R.id.user_fans_text_view)));
    }
}
