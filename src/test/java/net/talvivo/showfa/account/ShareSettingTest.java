/*
 * Taps the two binding buttons on the share settings screen and checks what each leaves in
 * preferences. qq_setting_btn must write a token to qqPreferencesName and a qqUid, and
 * weibo_setting_btn a weiboUid. Tapping qq_setting_btn three times checks that the token outlasts
 * the second tap and is replaced on the third.
 */
package net.talvivo.showfa.account;

import static net.talvivo.showfa.account.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.PreferenceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.TestSupport;
import net.talvivo.showfa.activity.TFShareSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Share settings: QQ is bound and unbound, Weibo bound, through the sign-in stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ShareSettingTest {

    @Test
    public void qqIsBoundAndUnboundAndWeiboBound() throws Exception {
        TestSupport.login("alice@example.com", "alice123");
        TFShareSettingActivity share = Robolectric.buildActivity(TFShareSettingActivity.class).setup().get();
        SharedPreferences qq = RuntimeEnvironment.getApplication().getSharedPreferences("qqPreferencesName", Context.MODE_PRIVATE);
        tap(share, R.id.qq_setting_btn);
        String bound = qq.getString("token", null);
        assertNotEquals(null, bound);
        assertNotEquals("", PreferenceUtils.getStringPreference("userInfo", "qqUid"));
        // The pauses keep the three taps at least 5 ms apart, and the third must yield a token
        // different from the first.
        Thread.sleep(5);
        tap(share, R.id.qq_setting_btn);
        // The second tap must leave the stored token unchanged.
        assertEquals(bound, qq.getString("token", null));
        Thread.sleep(5);
        tap(share, R.id.qq_setting_btn);
        assertNotEquals(bound, qq.getString("token", null));

        tap(share, R.id.weibo_setting_btn);
        assertNotEquals("", PreferenceUtils.getStringPreference("userInfo", "weiboUid"));
        // The weibo_setting_btn flow shows a dialog; the test waits until one has appeared and is
        // no longer showing.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }
}
