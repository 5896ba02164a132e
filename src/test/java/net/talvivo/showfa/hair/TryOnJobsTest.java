/*
 * Covers try-on end to end: the main screen's try-on tab, a style's gallery, the photo screen, the
 * TFImageEditView editor and the archive list of saved results. The helpers chain these screens by
 * popping each started intent from the shadow and building the next activity from it. The photo
 * screen gets mounted external storage with chosen free space, one back camera and a preview
 * surface created by hand. The camera comes from UploadJobsTest.DeviceCamera, whose static busy
 * flag one test sets. Results are judged from the editor drawn into a bitmap, from position,
 * rotation and scale values, from files under showfa/image and from ArchiveDao.
 */
package net.talvivo.showfa.hair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.talvivo.showfa.R;
import net.talvivo.showfa.TestSupport;
import net.talvivo.showfa.activity.TFAchiveListActivity;
import net.talvivo.showfa.activity.TFMainActivity;
import net.talvivo.showfa.activity.TFTryHairDetailActivity;
import net.talvivo.showfa.activity.TFTryHairEditActivity;
import net.talvivo.showfa.activity.TFTryHairPhotoCaptureActivity;
import net.talvivo.showfa.activity.TFTryHairStyleFragment;
import net.talvivo.showfa.customview.TFArchiveCustomItemView;
import net.talvivo.showfa.customview.TFCustomArchiveView;
import net.talvivo.showfa.customview.editview.TFImageEditView;
import net.talvivo.showfa.database.ArchiveDao;
import net.talvivo.showfa.entity.HairStyleParams;
import net.talvivo.showfa.entity.TFTryHairEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;

/** Try-on: a style's gallery, a photo, the editor, and the saved results in my styles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = UploadJobsTest.DeviceCamera.class)
public class TryOnJobsTest {

    /** The phone's gallery: any picked image resolves to the file in path. */
    public static class Gallery extends ContentProvider {
        /**
         * A test sets this before registering the provider; it is static because Robolectric
         * creates the provider instance itself.
         */
        static String path;
        public boolean onCreate() { return true; }
        /**
         * Every query answers one row holding path, whatever the URI, so the projection must name
         * exactly one column: MatrixCursor refuses a row whose length differs from its column
         * count.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[] {path});
            return c;
        }
        public String getType(Uri u) { return "image/jpeg"; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Opens the main screen on the try-on tab, taps the first style and returns its gallery screen. */
    static TFTryHairDetailActivity styleGallery() {
        // Switches the main screen to the tab tagged tabTags[3], whose list holds
        // hair_item_button.
        TFMainActivity main = Robolectric.buildActivity(TFMainActivity.class).setup().visible().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(TFMainActivity.tabTags[3]);
        // The list loads later, so the button must both exist and be shown before the click.
        TestSupport.idleUntil(() -> main.findViewById(R.id.hair_item_button) != null
                && main.findViewById(R.id.hair_item_button).isShown());
        main.findViewById(R.id.hair_item_button).performClick();
        // The gallery is built from the intent the click started, so it gets the extras the main
        // screen passed.
        return Robolectric.buildActivity(TFTryHairDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
    }

    /** The photo screen opened by "try", on a phone with one back camera and the given free space (MB). */
    static TFTryHairPhotoCaptureActivity photoScreen(TFTryHairDetailActivity gallery, int freeMb) {
        // Storage must read as mounted for the free-space figures below to be used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // ShadowStatFs counts 4096-byte blocks, so 256 blocks make 1 MB: freeMb 500 gives 128000
        // free blocks, about 500 MB, out of 1<<20 blocks in all.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, freeMb * 256, freeMb * 256);
        Camera.CameraInfo back = new Camera.CameraInfo();
        // A back camera mounted at 90 degrees, registered as camera 0.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        gallery.findViewById(R.id.try_button).performClick();
        TFTryHairPhotoCaptureActivity a = Robolectric.buildActivity(TFTryHairPhotoCaptureActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().visible().get();
        // The preview SurfaceView has only a fake holder, which gives no usable Surface.
        ShadowSurfaceView.FakeSurfaceHolder fake = shadowOf((SurfaceView) a.findViewById(R.id.tft_photo_preview)).getFakeSurfaceHolder();
        Surface surface = new Surface(new SurfaceTexture(false));
        // A proxy answers getSurface with a real Surface over a SurfaceTexture and passes every
        // other call on to the fake holder, so the camera can be handed a surface.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (p, m, args) -> m.getName().equals("getSurface") ? surface : m.invoke(fake, args));
        // The activity's registered callbacks are driven by hand: surface created, then changed to
        // 480 by 640.
        for (SurfaceHolder.Callback callback : fake.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 640);
        }
        return a;
    }

    /** The editor of a photo just taken for the first style. */
    static TFTryHairEditActivity editorOfANewPhoto() {
        // 500 MB free is enough for the photo to be taken.
        TFTryHairPhotoCaptureActivity photo = photoScreen(styleGallery(), 500);
        photo.findViewById(R.id.take_photo_btn).performClick();
        return Robolectric.buildActivity(TFTryHairEditActivity.class,
                shadowOf(photo).getNextStartedActivity()).setup().visible().get();
    }

    /** The colour the editor shows at the hair's centre. */
    static int colourAtHair(TFImageEditView view) {
        // The view is drawn into a bitmap of its own size, and the pixel under getHairPosition()
        // is read; that position is "x,y" in view pixels, cut to ints.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        String[] xy = view.getHairPosition().split(",");
        return b.getPixel((int) Float.parseFloat(xy[0]), (int) Float.parseFloat(xy[1]));
    }

    static boolean reddish(int c) {
        // Red above 200, green and blue under 60. The tests read such a pixel as the bare photo:
        // the archive whose style is gone shows it at (2,2), and holding souce_btn shows it at the
        // hair centre.
        return Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
    }

    static void touch(View v, int action, float... xy) {
        // xy holds one x,y pair per pointer, and pointer i gets id i.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, precisions 1 and every other field 0; for multi-pointer
        // actions the caller puts the pointer index in the action's high bits.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** The thumbnails of my styles, with the archive each opens. */
    static List<TFCustomArchiveView> thumbnails(Activity list) {
        List<TFCustomArchiveView> views = new ArrayList<>();
        collect(list.findViewById(R.id.archive_view), views);
        return views;
    }

    static void collect(View v, List<TFCustomArchiveView> out) {
        if (v instanceof TFCustomArchiveView) {
            out.add((TFCustomArchiveView) v);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static int archiveOf(Activity list, TFCustomArchiveView thumb) {
        // Clicking the thumbnail starts the editor, and its intent is popped at once, so each call
        // consumes only its own.
        thumb.findViewById(R.id.archive_item_button).performClick();
        return shadowOf(list).getNextStartedActivity().getIntExtra("archiveIdKey", 0);
    }

    /**
     * Returns the highest archive id among the thumbnails, which the tests take as the archive
     * just saved; 0 if none is shown.
     */
    static int newestArchive(Activity list) {
        int id = 0;
        for (TFCustomArchiveView thumb : thumbnails(list)) {
            id = Math.max(id, archiveOf(list, thumb));
        }
        return id;
    }

    @Test
    public void aPhotoWithAStyleIsMovedScaledTurnedSavedReopenedAndDeleted() {
        TFTryHairDetailActivity gallery = styleGallery();
        String name = ((TFTryHairEntity) TFTryHairStyleFragment.getHairStyles().get(0)).getName();
        // The gallery title must become the first style's name, read from TFTryHairStyleFragment's
        // static list.
        TestSupport.idleUntil(() -> name.equals(((TextView) gallery.findViewById(R.id.common_header_title_txt)).getText().toString()));
        TFTryHairPhotoCaptureActivity photo = photoScreen(gallery, 500);
        assertTrue(photo.findViewById(R.id.take_photo_btn).isEnabled());
        photo.findViewById(R.id.take_photo_btn).performClick();
        Intent toEditor = shadowOf(photo).getNextStartedActivity();
        // Photo names must start with tf_.
        assertTrue(toEditor.getStringExtra("photoNameKey").startsWith("tf_"));

        TFTryHairEditActivity editor = Robolectric.buildActivity(TFTryHairEditActivity.class, toEditor).setup().visible().get();
        TFImageEditView view = (TFImageEditView) editor.findViewById(R.id.photo_edit_view);
        // Waits until the hair is drawn over the photo before reading its position.
        TestSupport.idleUntil(() -> !reddish(colourAtHair(view)));
        String start = view.getHairPosition();
        String[] xy = start.split(",");
        float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + 20, y + 30);
        touch(view, MotionEvent.ACTION_UP, x + 20, y + 30);
        String moved = view.getHairPosition();
        // A drag of (+20, +30) must move the hair by the same amount: a position of 100.0,200.0
        // becomes 120.0,230.0.
        assertEquals((x + 20) + "," + (y + 30), moved);
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // The second finger comes down at (x+100, y), so the two fingers start 100 px apart along
        // x, at an angle of 0.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 100, y);
        // The second finger moves to (x, y+150): now 150 px apart straight along y, an angle of 90
        // degrees and a distance ratio of 150/100 = 1.5.
        touch(view, MotionEvent.ACTION_MOVE, x, y, x, y + 150);
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x, y + 150);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // Hence rotation 90 and first two scale values 1.5, while the third value, 0.75, must stay
        // as it was.
        assertEquals(90f, view.getRotation(), 0.01f);
        assertEquals("1.5,1.5,0.75", view.getHairScale());
        // redo_btn must undo rotation and scale but keep the moved position.
        editor.findViewById(R.id.redo_btn).performClick();
        assertEquals(0f, view.getRotation(), 0.01f);
        assertEquals("1.0,1.0,0.75", view.getHairScale());
        assertEquals(moved, view.getHairPosition());

        View source = editor.findViewById(R.id.souce_btn);
        // While souce_btn is held the hair centre reads reddish; once it is released the hair must
        // show again.
        touch(source, MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(reddish(colourAtHair(view)));
        touch(source, MotionEvent.ACTION_UP, 1, 1);
        assertFalse(reddish(colourAtHair(view)));

        editor.findViewById(R.id.save_button).performClick();
        Intent toList = shadowOf(editor).getNextStartedActivity();
        assertEquals(TFAchiveListActivity.class.getName(), toList.getComponent().getClassName());
        // Saving opens the archive list and finishes all three try-on screens.
        assertTrue(editor.isFinishing() && photo.isFinishing() && gallery.isFinishing());

        TFAchiveListActivity list = Robolectric.buildActivity(TFAchiveListActivity.class, toList).setup().visible().get();
        // The first child of archive_view is today's group, headed by the date as yyyy-MM-dd.
        TFArchiveCustomItemView today = (TFArchiveCustomItemView) ((android.view.ViewGroup) list.findViewById(R.id.archive_view)).getChildAt(0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) today.findViewById(R.id.date_text)).getText().toString());
        TFCustomArchiveView newest = null;
        int id = 0;
        // Finds the thumbnail with the highest archive id and keeps it along with the id for the
        // clicks below.
        for (TFCustomArchiveView thumb : thumbnails(list)) {
            int archive = archiveOf(list, thumb);
            if (archive > id) {
                id = archive;
                newest = thumb;
            }
        }
        newest.findViewById(R.id.archive_item_button).performClick();
        TFTryHairEditActivity again = Robolectric.buildActivity(TFTryHairEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();
        // The reopened archive must restore the moved position.
        assertEquals(moved, ((TFImageEditView) again.findViewById(R.id.photo_edit_view)).getHairPosition());

        // The header button turns on edit mode: its text must switch to archive_complete_text and
        // delete marks must appear.
        list.findViewById(R.id.common_header_right_btn).performClick();
        assertEquals(list.getString(R.string.archive_complete_text),
                ((TextView) list.findViewById(R.id.common_header_right_btn)).getText().toString());
        View mark = newest.findViewById(R.id.delete_archive_view);
        assertEquals(View.VISIBLE, mark.getVisibility());
        mark.performClick();
        // Tapping a mark must delete the archive from ArchiveDao at once and remove its thumbnail,
        // while the rest keep their marks.
        assertNull(ArchiveDao.findById(id));
        for (TFCustomArchiveView thumb : thumbnails(list)) {
            assertEquals(View.VISIBLE, thumb.findViewById(R.id.delete_archive_view).getVisibility());
            assertNotEquals(newest, thumb);
        }
    }

    @Test
    public void aChangedStyleIsTheOneSavedAndReopened() {
        TFTryHairEditActivity editor = editorOfANewPhoto();
        TFImageEditView view = (TFImageEditView) editor.findViewById(R.id.photo_edit_view);
        TestSupport.idleUntil(() -> !reddish(colourAtHair(view)));
        int first = colourAtHair(view);
        // Picks the hair_listview item tagged 1; the wait then needs the hair centre to change
        // from the first style's colour and stay non-reddish.
        editor.findViewById(R.id.hair_listview).findViewWithTag(1).performClick();
        TestSupport.idleUntil(() -> !reddish(colourAtHair(view)) && colourAtHair(view) != first);
        int changed = colourAtHair(view);
        editor.findViewById(R.id.save_button).performClick();

        TFAchiveListActivity list = Robolectric.buildActivity(TFAchiveListActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().visible().get();
        TFTryHairEditActivity again = Robolectric.buildActivity(TFTryHairEditActivity.class,
                new Intent().putExtra("archiveIdKey", newestArchive(list))).setup().visible().get();
        TFImageEditView reopened = (TFImageEditView) again.findViewById(R.id.photo_edit_view);
        // The reopened archive must draw the changed style, read through the same pixel.
        TestSupport.idleUntil(() -> colourAtHair(reopened) == changed);
    }

    @Test
    public void aFullCardLetsTheUserTryAgainAndAGalleryPhotoIsKeptUnderItsOwnNameForItsArchive() throws Exception {
        TFTryHairDetailActivity gallery = styleGallery();
        // With 1 MB free, the tap must start nothing, show show_no_space_message and disable the
        // button until the dialog is dismissed.
        TFTryHairPhotoCaptureActivity photo = photoScreen(gallery, 1);
        photo.findViewById(R.id.take_photo_btn).performClick();
        assertNull(shadowOf(photo).getNextStartedActivity());
        assertEquals(photo.getString(R.string.show_no_space_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(photo.findViewById(R.id.take_photo_btn).isEnabled());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> photo.findViewById(R.id.take_photo_btn).isEnabled());

        // A blue JPEG written to the cache dir is the image the gallery will return.
        File picked = new File(photo.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(UploadJobsTest.jpeg(Color.BLUE));
        }
        Gallery.path = picked.getPath();
        // The provider is registered under the authority "media", the one MediaStore URIs use, so
        // the returned content URI resolves to path.
        Robolectric.setupContentProvider(Gallery.class, "media");
        photo.findViewById(R.id.photo_lib_btn).performClick();
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        Intent toEditor = shadowOf(photo).getNextStartedActivity();
        // A gallery photo keeps its own path in tryHairImgPathKey, and a file named after
        // photoNameKey must also exist in showfa/image.
        assertEquals(picked.getPath(), toEditor.getStringExtra("tryHairImgPathKey"));
        String name = toEditor.getStringExtra("photoNameKey");
        assertTrue(new File(Environment.getExternalStorageDirectory(), "showfa/image/" + name + ".jpg").isFile());

        TFTryHairEditActivity editor = Robolectric.buildActivity(TFTryHairEditActivity.class, toEditor).setup().visible().get();
        editor.findViewById(R.id.save_button).performClick();
        // Saving must add the _eff file beside it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "showfa/image/" + name + "_eff.jpg").isFile());
        TFAchiveListActivity list = Robolectric.buildActivity(TFAchiveListActivity.class).setup().visible().get();
        TFTryHairEditActivity again = Robolectric.buildActivity(TFTryHairEditActivity.class,
                new Intent().putExtra("archiveIdKey", newestArchive(list))).setup().visible().get();
        TFImageEditView view = (TFImageEditView) again.findViewById(R.id.photo_edit_view);
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        // The reopened archive must show the blue gallery photo at (2,2).
        assertTrue(Color.blue(b.getPixel(2, 2)) > 200 && Color.red(b.getPixel(2, 2)) < 60);
    }

    @Test
    public void anArchiveOfAStyleNoLongerListedOpensWithItsPhoto() {
        TFTryHairEditActivity editor = editorOfANewPhoto();
        editor.findViewById(R.id.save_button).performClick();
        TFAchiveListActivity list = Robolectric.buildActivity(TFAchiveListActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().visible().get();
        // Setting productId to -1 makes the archive name a style not on the list, and
        // ArchiveDao.update must accept the change.
        HairStyleParams archive = ArchiveDao.findById(newestArchive(list));
        archive.setProductId(-1);
        assertTrue(ArchiveDao.update(archive));
        TFTryHairEditActivity again = Robolectric.buildActivity(TFTryHairEditActivity.class,
                new Intent().putExtra("archiveIdKey", archive.getArchiveId())).setup().visible().get();
        TFImageEditView view = (TFImageEditView) again.findViewById(R.id.photo_edit_view);
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        // The editor must still open and draw the photo, reddish at (2,2).
        assertTrue(reddish(b.getPixel(2, 2)));
    }

    @Test
    public void aCameraHeldByAnotherAppTakesNoPhotoAndAPhotoThatCannotBeSavedIsReported() throws Exception {
        // While busy is set, taking a photo must start no editor; finally clears the static flag
        // even if an assertion fails, so later steps get a working camera.
        UploadJobsTest.DeviceCamera.busy = true;
        try {
            TFTryHairPhotoCaptureActivity photo = photoScreen(styleGallery(), 500);
            photo.findViewById(R.id.take_photo_btn).performClick();
            assertNull(shadowOf(photo).getNextStartedActivity());
        } finally {
            UploadJobsTest.DeviceCamera.busy = false;
        }

        TFTryHairPhotoCaptureActivity photo = photoScreen(styleGallery(), 500);
        // Empties showfa/image, then replaces it with a plain file of the same name so the photo
        // cannot be written there; File.delete removes only an empty folder.
        File folder = new File(Environment.getExternalStorageDirectory(), "showfa/image");
        for (File f : folder.listFiles()) {
            f.delete();
        }
        assertTrue(folder.delete() && folder.createNewFile());
        photo.findViewById(R.id.take_photo_btn).performClick();
        assertNull(shadowOf(photo).getNextStartedActivity());
        // The photo must fail to save with save_photo_failed_text, and the button must come back
        // once the dialog is confirmed.
        assertEquals(photo.getString(R.string.save_photo_failed_text),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> photo.findViewById(R.id.take_photo_btn).isEnabled());
    }
}
