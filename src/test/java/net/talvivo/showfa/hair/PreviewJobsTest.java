/*
 * Opens the hairstyle detail screen by id and checks what it loads, where its taps lead, and how
 * it handles like, unlike, favourite and delete. open() builds the screen from an intent carrying
 * hairStyleIdkey and returns once preview_view is visible, which marks the loaded content. Each
 * test then acts on views and reads the started intents or the latest alert dialog. The hairstyle
 * ids used depend on the server's data.
 */
package net.talvivo.showfa.hair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.talvivo.showfa.R;
import net.talvivo.showfa.TestSupport;
import net.talvivo.showfa.activity.TFHairStylePreviewActivity;
import net.talvivo.showfa.activity.TFStoreDetailActivity;
import net.talvivo.showfa.activity.TFUserDetailActivity;


import android.app.AlertDialog;
import net.talvivo.showfa.entity.model.HairstylistProfile;
import org.robolectric.shadows.ShadowAlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hairstyle detail: what it shows, like and unlike, favourite, delete one's own, publisher and store. */
@RunWith(RobolectricTestRunner.class)
public class PreviewJobsTest {

    /** Opens the detail of a hairstyle as a store's thumbnail does and waits for it to show. */
    static TFHairStylePreviewActivity open(int hairStyleId) {
        // The id goes as an int under hairStyleIdkey, with that exact casing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TFHairStylePreviewActivity.class)
                .putExtra("hairStyleIdkey", hairStyleId);
        // visible() attaches the window, so views report real visibility.
        TFHairStylePreviewActivity a = Robolectric.buildActivity(TFHairStylePreviewActivity.class, intent).setup().visible().get();
        // Content arrives later from the server; preview_view turning visible marks that it is
        // shown.
        TestSupport.idleUntil(() -> a.findViewById(R.id.preview_view).getVisibility() == View.VISIBLE);
        return a;
    }

    static String text(TFHairStylePreviewActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsAStylistsHairstyleAndOpensTheStylistAndTheStore() {
        TFHairStylePreviewActivity a = open(1);
        // Hairstyle 1 must show three images in hair_preview_view, some tags and at least 25
        // likes.
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.hair_preview_view)).getChildCount());
        assertTrue(((ViewGroup) a.findViewById(R.id.tag_view)).getChildCount() > 0);
        assertTrue(Integer.parseInt(text(a, R.id.hair_style_like_txt)) >= 25);
        assertEquals(View.VISIBLE, a.findViewById(R.id.shop_info).getVisibility());
        assertTrue(text(a, R.id.shop_name).length() > 0);
        assertTrue(text(a, R.id.nick_name).length() > 0);

        a.findViewById(R.id.user_info).performClick();
        Intent user = shadowOf(a).getNextStartedActivity();
        assertEquals(TFUserDetailActivity.class.getName(), user.getComponent().getClassName());
        // The publisher's id goes as a string and its type as an int; getIntExtra defaults to 0,
        // so a missing extra also fails.
        assertEquals("4", user.getStringExtra("userIdKey"));
        assertEquals(2, user.getIntExtra("userTypeKey", 0));
        a.findViewById(R.id.shop_info).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(TFStoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(1, store.getIntExtra("storeIdKey", 0));
    }

    @Test
    public void likeUnlikeAndFavouriteChangeTheScreen() {
        TestSupport.login("bob@example.com", "bob123");
        TFHairStylePreviewActivity a = open(4);
        int like = Integer.parseInt(text(a, R.id.hair_style_like_txt));
        int unlike = Integer.parseInt(text(a, R.id.hair_style_unlike_txt));
        a.findViewById(R.id.hair_style_item_like_layout).performClick();
        // The like count must rise by exactly one on screen, and the static getLiked flag must be
        // set.
        TestSupport.idleUntil(() -> text(a, R.id.hair_style_like_txt).equals(String.valueOf(like + 1)));
        assertTrue(TFHairStylePreviewActivity.getLiked());
        a.findViewById(R.id.hair_style_item_unlike_layout).performClick();
        TestSupport.idleUntil(() -> text(a, R.id.hair_style_unlike_txt).equals(String.valueOf(unlike + 1)));
        assertTrue(TFHairStylePreviewActivity.getUnliked());

        View collect = a.findViewById(R.id.hair_style_collection_btn);
        // Two rounds, each capturing its own before, so the second tap must change the drawable
        // again from what the first tap left.
        for (int i = 0; i < 2; i++) {
            int before = shadowOf(collect.getBackground()).getCreatedFromResId();
            collect.performClick();
            TestSupport.idleUntil(() -> shadowOf(collect.getBackground()).getCreatedFromResId() != before);
        }
        // Favourite requests must go over HTTPS.
        TestSupport.assertOverHttps("salon.example/api/favorite");
    }

    @Test
    public void theOwnerDeletesHisHairstyleAndTheScreenCloses() throws Exception {
        HairstylistProfile user = TestSupport.login("carol@example.com", "carol123");
        // The test uploads its own hairstyle, so the logged-in owner gets a delete button and no
        // shared hairstyle is removed.
        int id = TestSupport.upload(user);

        TFHairStylePreviewActivity a = open(id);
        assertEquals(a.getString(R.string.delete_btn_text), text(a, R.id.common_header_right_btn));
        a.findViewById(R.id.common_header_right_btn).performClick();
        // Confirms the delete prompt with its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(a::isFinishing);
        TestSupport.assertOverHttps("hairapp.example/api/delete_hairstyle");

        // Reopening the deleted id must end in the no-hair dialog, whose positive button closes
        // the screen.
        TFHairStylePreviewActivity gone = Robolectric.buildActivity(TFHairStylePreviewActivity.class,
                new Intent().putExtra("hairStyleIdkey", id)).setup().get();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(gone.getString(R.string.no_hair_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(gone::isFinishing);
    }

    @Test
    public void aUsersHairstyleShowsNoStoreAStoresNoPublisherAndLoggedOutTheButtonsAskForALogin() {
        // Hairstyle 8 must hide the shop; hairstyle 10 must show the shop but hide user_info.
        assertEquals(View.GONE, open(8).findViewById(R.id.shop_info).getVisibility());
        TFHairStylePreviewActivity a = open(10);
        assertEquals(View.VISIBLE, a.findViewById(R.id.shop_info).getVisibility());
        String like = text(a, R.id.hair_style_like_txt);
        // With no login in this test, like and favourite must each ask for one; the negative
        // button declines, and the like count must stay as it was.
        for (int id : new int[] {R.id.hair_style_item_like_layout, R.id.hair_style_collection_btn}) {
            a.findViewById(id).performClick();
            assertEquals(a.getString(R.string.login_message_text),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        }
        assertEquals(like, text(a, R.id.hair_style_like_txt));
        assertEquals(View.GONE, a.findViewById(R.id.user_info).getVisibility());
    }
}
