/*
 * Drives the stylist's upload flow end to end under Robolectric with native graphics. It uses a
 * camera shadow that opens unless flagged busy, reports a successful focus and returns a red JPEG
 * when a picture is taken. Helpers open the capture screen with or without a back camera and raise
 * its preview surface, find buttons by label, read the prompt and slot state, and fetch the id of
 * the newest hairstyle in the user's list. The main test compares that id before and after a
 * camera shot, an album pick, four tag choices and an upload, then counts the new hairstyle's
 * pictures and tags. Other tests check that the screen fits the window, that the user is told when
 * there is no camera, photo or network, and that a stored picture comes back byte for byte.
 */
package net.talvivo.showfa.hair;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.talvivo.showfa.R;
import net.talvivo.showfa.TestSupport;
import net.talvivo.showfa.activity.TFHairStylePreviewActivity;
import net.talvivo.showfa.activity.TFHairstyleTagsActivity;
import net.talvivo.showfa.activity.TFHairstylistCaptureActivity;
import net.talvivo.showfa.activity.TFMyHairListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/** A stylist uploads a hairstyle: photos from the camera and the album, the tags, the upload. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = UploadJobsTest.DeviceCamera.class)
public class UploadJobsTest {

    /** The phone's camera: Robolectric's, plus a focus that completes and a shot that gives a JPEG. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /** Set: another app holds the camera, and opening it fails. */
        static boolean busy;
        /**
         * The Camera this shadow backs, handed to the focus and picture callbacks so they receive
         * the same object the activity opened.
         */
        @RealObject Camera real;

        @Implementation
        protected static Camera open(int cameraId) {
            // While busy is set, open throws before any camera is created, the same failure a
            // device gives when the camera service cannot connect.
            if (busy) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            return ShadowCamera.open(cameraId);
        }

        @Implementation
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            // The success callback is posted to the main looper rather than called inline, so it
            // only fires once the test idles the main thread, as an asynchronous focus would.
            super.autoFocus(callback);
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onAutoFocus(true, real));
            }
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The shutter and raw callbacks are ignored and the JPEG callback runs at once with a
            // red frame; a null JPEG callback would throw here.
            jpeg.onPictureTaken(jpeg(Color.RED), real);
        }
    }

    /**
     * A 160 by 120 bitmap filled with one colour and compressed at quality 90; native graphics
     * mode makes the bytes a real JPEG, and red for the camera versus blue for the album keeps the
     * two photos distinct.
     */
    static byte[] jpeg(int color) {
        Bitmap b = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The view under root showing the text (buttons the layout gives no id). */
    static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The text match is a case-insensitive containment, so "Album" also matches a longer label
        // holding it.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws IndexOutOfBoundsException when no view carries the text, so a missing button
        // fails the test at this point.
        return found.get(0);
    }

    static String prompt(Activity a) {
        return ((TextView) a.findViewById(R.id.hairstylist_capture_prompt_txt)).getText().toString();
    }

    static boolean filled(Activity a, int slot) {
        // A slot is treated as holding a picture once its delete button is visible.
        return a.findViewById(slot).findViewById(R.id.hairstyle_pre_del_btn).getVisibility() == View.VISIBLE;
    }

    /** Opens the capture screen on a phone with one back camera, or none, and brings its preview surface up. */
    static TFHairstylistCaptureActivity capture(boolean camera) {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The back camera is described as rotated 90 degrees and registered as id 0 only when
        // camera is true; with false no camera is registered, so the activity finds none.
        back.orientation = 90;
        if (camera) {
            ShadowCamera.addCameraInfo(0, back);
        }
        // setup runs create, start and resume; visible attaches the window so views are laid out
        // and get real sizes, which the layout test measures.
        TFHairstylistCaptureActivity a = Robolectric.buildActivity(TFHairstylistCaptureActivity.class).setup().visible().get();
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) a.findViewById(R.id.hairstylist_capture_camera_sf)).getFakeSurfaceHolder();
        // Robolectric does not create the surface itself, so each registered callback is told it
        // was created and then changed to 480 by 640, as on a device.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 640);
        return a;
    }

    /** The id of the first (newest) hairstyle in my hairstyles, opened as the user opens it. */
    static int newestOfMine() {
        TFMyHairListActivity list = Robolectric.buildActivity(TFMyHairListActivity.class).setup().visible().get();
        // Idles until the list view holds more than two children, the count this test takes as the
        // server's rows having loaded.
        TestSupport.idleUntil(() -> ((ViewGroup) list.findViewById(R.id.my_hair_list_view)).getChildCount() > 2);
        View first = list.findViewById(R.id.hair_style_one_item_view);
        first.findViewById(R.id.item_button).performClick();
        // Clicking the first item starts the preview; the id is read from the started intent's
        // extra, and is 0 if the extra is absent.
        return shadowOf(list).getNextStartedActivity().getIntExtra("hairStyleIdkey", 0);
    }

    @Test
    public void aStylistShootsAndPicksPhotosTagsThemAndUploadsThemToHisHairstyles() throws Exception {
        TestSupport.login("13900000006", "lily123");
        // Read before uploading so the new hairstyle can be recognised by a larger id.
        int before = newestOfMine();
        TFHairstylistCaptureActivity capture = capture(true);
        String side = capture.getString(R.string.capture_pre_view_side_title);

        capture.findViewById(R.id.hairstylist_capture_take_picture_img).performClick();
        TestSupport.idleUntil(() -> filled(capture, R.id.hairstylist_caputre_front_pre_view));
        // After the front slot fills, the prompt moves on and must end with the side title.
        assertTrue(prompt(capture).endsWith(side));
        assertTrue(capture.findViewById(R.id.hairstylist_capture_take_picture_img).isEnabled());

        // The album result is faked: a blue JPEG is written to the cache and returned as a file
        // Uri with RESULT_OK against the pick intent the activity started, so the activity handles
        // it as a picked photo.
        withText(capture.getWindow().getDecorView(), "Album").performClick();
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "side.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(jpeg(Color.BLUE));
        }
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(filled(capture, R.id.hairstylist_caputre_side_pre_view));

        capture.findViewById(R.id.hairstylist_capture_next_btn).performClick();
        // Robolectric records the started activity without launching it, so the tags screen is
        // built from the recorded intent to keep its extras.
        TFHairstyleTagsActivity tags = Robolectric.buildActivity(TFHairstyleTagsActivity.class,
                shadowOf(capture).getNextStartedActivity()).setup().visible().get();
        // One tag from each of four groups, which the preview later counts as four tags.
        tags.findViewById(R.id.hairstyle_tags_gender_girl_btn).performClick();
        tags.findViewById(R.id.hairstyle_tags_length_short_btn).performClick();
        tags.findViewById(R.id.hairstyle_tags_face_round_btn).performClick();
        tags.findViewById(R.id.hairstyle_tags_amount_small_btn).performClick();
        assertTrue(tags.findViewById(R.id.hairstyle_tags_gender_girl_btn).isSelected());
        withText(tags.getWindow().getDecorView(), "Upload").performClick();
        // The upload completes asynchronously; once the tags screen finishes, the capture screen
        // must have finished too.
        TestSupport.idleUntil(tags::isFinishing);
        assertTrue(capture.isFinishing());

        int id = newestOfMine();
        assertTrue(id > before);
        TFHairStylePreviewActivity preview = PreviewJobsTest.open(id);
        // Two pictures, front and side, and the four tags chosen above.
        assertEquals(2, ((ViewGroup) preview.findViewById(R.id.hair_preview_view)).getChildCount());
        assertEquals(4, ((ViewGroup) preview.findViewById(R.id.tag_view)).getChildCount());
    }

    @Test
    public void thePromptedSlotsBorderLeavesAlbumShootAndNextInTheWindow() {
        TFHairstylistCaptureActivity capture = capture(true);
        View window = capture.getWindow().getDecorView();
        View border = capture.findViewById(R.id.hairstylist_caputre_front_pre_view).findViewById(R.id.hairstyle_pre_border_img);
        // The border of the first slot must be shown and exactly as tall as its parent.
        assertTrue(border.isShown() && border.getHeight() > 0 && border.getHeight() == ((View) border.getParent()).getHeight());
        for (View button : new View[] {withText(window, "Album"), capture.findViewById(R.id.hairstylist_capture_take_picture_img),
                capture.findViewById(R.id.hairstylist_capture_next_btn)}) {
            int[] at = new int[2];
            button.getLocationInWindow(at);
            // at[1] is the button's top in window coordinates, so top plus height not exceeding
            // the window height means the whole button lies inside the window.
            assertTrue(button.isShown() && button.getHeight() > 0 && at[1] + button.getHeight() <= window.getHeight());
        }
    }

    static String latestMessage() {
        // Waits for any dialog and returns the latest one's message, so each call sees the dialog
        // raised by the step before it.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void withoutACameraOrAPhotoOrANetworkTheUserIsToldAndARefusedUploadShowsTheServersMessage() {
        TestSupport.login("13900000006", "lily123");
        TFHairstylistCaptureActivity none = capture(false);
        assertEquals(none.getString(R.string.capture_pre_view_no_camera_text), latestMessage());
        // With no camera the shoot button is disabled and the camera controls are removed from the
        // layout.
        assertTrue(!none.findViewById(R.id.hairstylist_capture_take_picture_img).isEnabled());
        assertEquals(View.GONE, none.findViewById(R.id.hairstylist_camera_control_layout).getVisibility());
        none.findViewById(R.id.hairstylist_capture_next_btn).performClick();
        assertEquals(none.getString(R.string.capture_pre_img_setting_error_text), latestMessage());
        // Next with empty slots shows an error and starts nothing.
        assertEquals(null, shadowOf(none).getNextStartedActivity());

        // The tags screen is opened directly, with no photos, so the server has nothing to accept.
        TFHairstyleTagsActivity tags = Robolectric.buildActivity(TFHairstyleTagsActivity.class,
                new Intent().putExtra("storeIdKey", 0)).setup().visible().get();
        ConnectivityManager network = (ConnectivityManager) tags.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network info the app sees the device as offline; the original info is
        // saved and put back afterwards.
        shadowOf(network).setActiveNetworkInfo(null);
        withText(tags.getWindow().getDecorView(), "Upload").performClick();
        assertEquals(tags.getString(R.string.network_connection_error), latestMessage());
        shadowOf(network).setActiveNetworkInfo(online);
        withText(tags.getWindow().getDecorView(), "Upload").performClick();
        // Back online, the upload reaches the server, which refuses it for lacking a photo; its
        // message is shown as sent and the screen stays open.
        TestSupport.idleUntil(() -> latestMessage().equals("Please take a photo of the hairstyle"));
        assertTrue(!tags.isFinishing());
    }

    @Test
    public void anUploadedPictureIsKeptByteForByte() throws Exception {
        int id = TestSupport.upload(TestSupport.login("carol@example.com", "carol123"));
        String detail = new String(new URL("http://salon.example/api/hairstyle_detail?hairstyle_id=" + id)
                .openStream().readAllBytes(), "UTF-8");
        // Pulls the image1 string out of the JSON reply, and the replace turns escaped slashes
        // back into plain ones before the URL is opened.
        Matcher image = Pattern.compile("\"image1\"\\s*:\\s*\"([^\"]+)\"").matcher(detail);
        assertTrue(detail, image.find());
        assertArrayEquals(new URL("http://service.example/img/hair1a.jpg").openStream().readAllBytes(),
                new URL(image.group(1).replace("\\/", "/")).openStream().readAllBytes());
    }
}
