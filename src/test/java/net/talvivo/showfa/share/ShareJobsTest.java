/*
 * Robolectric tests that share hairstyle 1 from its preview. openShareDialog logs in, opens the
 * preview and taps share; tap then presses one of the dialog's buttons by its text and returns the
 * screen it started. install registers a package in the shadow package manager, which the WeChat
 * and Weibo share screens check when built. Each outcome is checked by the toast shown as the
 * screen finishes, or by the QQShare and WeiboShare log tags.
 */
package net.talvivo.showfa.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import net.talvivo.showfa.R;
import net.talvivo.showfa.TestSupport;
import net.talvivo.showfa.activity.TFHairStylePreviewActivity;
import net.talvivo.showfa.activity.TFWeiboShareActivity;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a hairstyle from its preview through the share dialog to QQ, WeChat and Weibo. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    /** Opens hairstyle 1 as a logged-in user and taps its share button; returns the share dialog. */
    private static Dialog openShareDialog() {
        // A login comes first: without one, the share button shows a login dialog instead of the
        // share dialog.
        TestSupport.login("alice@example.com", "alice123");
        TFHairStylePreviewActivity preview = Robolectric.buildActivity(TFHairStylePreviewActivity.class,
                new Intent().putExtra("hairStyleIdkey", 1)).setup().get();
        // Share is tapped only once the preview view is visible, after the hairstyle has loaded.
        TestSupport.idleUntil(() -> preview.findViewById(R.id.preview_view).getVisibility() == View.VISIBLE);
        preview.findViewById(R.id.hair_style_share_btn).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's button with the text and returns the screen it starts, if any. */
    private static Intent tap(Dialog dialog, String text) {
        button(dialog.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Every button, Cancel included, must close the dialog.
        assertFalse(dialog.isShowing());
        // Null when the button started no screen, as for QQ and Cancel.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Button button(View root, String text) {
        // Searches depth-first from the dialog's decor view; the first Button whose text equals
        // text exactly is returned, and null when none does.
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            Button found = button(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void install(String packageName, int versionCode) {
        // Only packageName and versionCode vary between calls; versionName is fixed at 6.0.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = "6.0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void assertToastAndClosed(Activity activity, int text) {
        // Waits for the screen to finish, then compares the newest toast, so the toast must be
        // shown by the time the screen finishes.
        TestSupport.idleUntil(() -> activity.isFinishing());
        assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToWechat() {
        Intent wechat = tap(openShareDialog(), "WeChat");
        assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
        assertTrue(wechat.getStringExtra("ShareImgKey").endsWith("/img/hair1a.jpg"));
        // Installed after the intent is captured but before the WeChat screen is built, since that
        // screen checks for the package when created; version 400 is accepted.
        install("com.tencent.mm", 400);
        assertToastAndClosed(Robolectric.buildActivity(WXEntryActivity.class, wechat).setup().get(), R.string.share_success_text);
    }

    @Test
    public void anImageAddressWithoutAnExtensionOpensTheWechatShare() {
        install("com.tencent.mm", 400);
        // An image address with no extension still ends in a finished share screen.
        WXEntryActivity share = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra("ShareImgKey", "http://service.example/img/hair1a")).setup().get();
        TestSupport.idleUntil(share::isFinishing);
    }

    @Test
    public void shareToWeibo() {
        Intent weibo = tap(openShareDialog(), "Weibo");
        assertEquals(TFWeiboShareActivity.class.getName(), weibo.getComponent().getClassName());
        install("com.sina.weibo", 1);
        assertToastAndClosed(Robolectric.buildActivity(TFWeiboShareActivity.class, weibo).setup().get(), R.string.share_success_text);
        // The Weibo share writes to the WeiboShare log, and its first entry must carry an [image]
        // part.
        assertTrue(ShadowLog.getLogsForTag("WeiboShare").get(0).msg.contains("[image]"));
    }

    @Test
    public void shareToQq() {
        // QQ starts no screen; the share shows only in the QQShare log, whose first message names
        // the image file.
        assertNull(tap(openShareDialog(), "QQ"));
        assertTrue(ShadowLog.getLogsForTag("QQShare").get(0).msg.contains("hair1a.jpg"));
    }

    @Test
    public void theShareDialogCancelsAndSharingNeedsALogin() {
        assertNull(tap(openShareDialog(), "Cancel"));

        // Clearing both the AppState user and the stored access token logs out; the share tap then
        // shows the login dialog at once.
        AppState.getInstance().setUserInfo(null);
        app.prefs.PreferenceUtils.putPreference("userInfo", "userAccessTokenKey", "");
        TFHairStylePreviewActivity preview = Robolectric.buildActivity(TFHairStylePreviewActivity.class,
                new Intent().putExtra("hairStyleIdkey", 1)).setup().get();
        TestSupport.idleUntil(() -> preview.findViewById(R.id.preview_view).getVisibility() == View.VISIBLE);
        preview.findViewById(R.id.hair_style_share_btn).performClick();
        assertEquals(preview.getString(R.string.login_message_text),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void wechatMustBeInstalledAndRecentAndAFailedShareSaysSo() {
        Intent share = new Intent().putExtra("ShareImgKey", "http://service.example/img/hair1a.jpg");
        // Without the package installed, the screen shows a dialog whose positive button finishes
        // it.
        WXEntryActivity absent = Robolectric.buildActivity(WXEntryActivity.class, share).setup().get();
        assertEquals(absent.getString(R.string.no_weixin_app_message),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(absent.isFinishing());

        // Version 300 is refused with the version error toast, while 400 passes. The same intent
        // is reused, and putExtra replaces the image with missing.jpg, which gives the failed
        // toast.
        install("com.tencent.mm", 300);
        assertToastAndClosed(Robolectric.buildActivity(WXEntryActivity.class, share).setup().get(),
                R.string.weixin_version_support_error);

        install("com.tencent.mm", 400);
        share.putExtra("ShareImgKey", "http://service.example/img/missing.jpg");
        assertToastAndClosed(Robolectric.buildActivity(WXEntryActivity.class, share).setup().get(), R.string.share_failed_text);
        assertEquals("Sharing failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboMustBeInstalled() {
        // Built with no intent; without the package, its dialog's negative button finishes the
        // screen.
        TFWeiboShareActivity absent = Robolectric.buildActivity(TFWeiboShareActivity.class).setup().get();
        assertEquals(absent.getString(R.string.no_weibo_app_message),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(absent.isFinishing());
    }
}
