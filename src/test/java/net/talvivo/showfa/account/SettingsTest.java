/*
 * Checks that each settings button starts the expected screen, that logout clears the session both
 * locally and on the server, and that feedback is validated and delivered. TestSupport.login sets
 * the session before the settings activity is built. A second login followed by a fresh settings
 * activity shows the editor chosen for the other account kind. Screens are not really launched:
 * started intents are popped from the shadow and either inspected or used to build the next
 * activity.
 */
package net.talvivo.showfa.account;

import static net.talvivo.showfa.account.Steps.confirm;
import static net.talvivo.showfa.account.Steps.tap;
import static net.talvivo.showfa.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import app.prefs.PreferenceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.TestSupport;
import net.talvivo.showfa.activity.TFFeedBackActivity;
import net.talvivo.showfa.activity.TFHairstylistEditActivity;
import net.talvivo.showfa.activity.TFModifyPasswordActivity;
import net.talvivo.showfa.activity.TFOrdinaryEditActivity;
import net.talvivo.showfa.activity.TFSettingActivity;
import net.talvivo.showfa.activity.TFShareSettingActivity;
import net.talvivo.showfa.activity.TFWebViewActivity;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.entity.model.HairstylistProfile;
import net.talvivo.showfa.webservice.factory.AccountDetailFactory;
import net.talvivo.showfa.webservice.param.TFHairStyleCenterParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen and what it opens: edit info, password, share settings, terms, feedback, about, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Each call pops the intent its own tap pushed, so successive calls stay matched to their
     * buttons.
     */
    private static Intent opened(TFSettingActivity settings, int button) {
        tap(settings, button);
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void settingsOpenTheirScreensAndTheEditorOfTheUsersType() {
        TestSupport.login("alice@example.com", "alice123");
        TFSettingActivity settings = Robolectric.buildActivity(TFSettingActivity.class).setup().get();
        assertEquals(TFOrdinaryEditActivity.class.getName(), opened(settings, R.id.info_edit_btn).getComponent().getClassName());
        assertEquals(TFModifyPasswordActivity.class.getName(), opened(settings, R.id.modify_pass_btn).getComponent().getClassName());
        assertEquals(TFShareSettingActivity.class.getName(),
                opened(settings, R.id.setting_share_account_btn).getComponent().getClassName());
        assertEquals(TFFeedBackActivity.class.getName(), opened(settings, R.id.feedback_btn).getComponent().getClassName());
        // Terms and about both open the web screen and differ only in the URL under webUrlKey.
        assertEquals("http://app.example/terms", opened(settings, R.id.use_policy_btn).getStringExtra("webUrlKey"));
        Intent about = opened(settings, R.id.about_btn);
        assertEquals("http://app.example", about.getStringExtra("webUrlKey"));

        // Building the web screen from the about intent checks that it loads exactly that URL and
        // shows the about title.
        TFWebViewActivity page = Robolectric.buildActivity(TFWebViewActivity.class, about).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals("http://app.example", shadowOf(web).getLastLoadedUrl());
        assertEquals(page.getString(R.string.about_title), Steps.text(page, R.id.common_header_title_txt));
        tap(page, R.id.common_header_left_btn);
        assertTrue(page.isFinishing());

        // Logged in by phone as a stylist, the same button must open the hairstylist editor
        // instead.
        TestSupport.login("13900000005", "kevin123");
        TFSettingActivity stylist = Robolectric.buildActivity(TFSettingActivity.class).setup().get();
        assertEquals(TFHairstylistEditActivity.class.getName(), opened(stylist, R.id.info_edit_btn).getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheSessionHereAndOnTheServer() throws Exception {
        // A fresh account keeps this logout from revoking the sessions of the fixed accounts other
        // tests log into.
        HairstylistProfile user = TestSupport.login(Steps.newUser(), "secret1");
        TFSettingActivity settings = Robolectric.buildActivity(TFSettingActivity.class).setup().get();
        tap(settings, R.id.loggout_btn);
        assertTrue(settings.isFinishing());
        assertNull(AppState.getInstance().getUserInfo());
        // Locally the session must be gone in three places: the AppState user, the stored access
        // token (now an empty string) and the token key in qqPreferencesName.
        assertEquals("", PreferenceUtils.getStringPreference("userInfo", "userAccessTokenKey"));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("qqPreferencesName", Context.MODE_PRIVATE)
                .contains("token"));
        // The server side is checked by calling account_detail with the old credentials: getName()
        // as id, getPhone() as token, type 1.
        TFHairStyleCenterParam param = new TFHairStyleCenterParam();
        param.setId(user.getName());
        param.setType(1);
        param.setAccessToken(user.getPhone());
        // The call is repeated under idleUntil until the reply's message code is 10002, rather
        // than checked once.
        TestSupport.idleUntil(() -> TestSupport.send("http://service.example//api/account_detail", param,
                new AccountDetailFactory(), false).getMessageCode() == 10002);
    }

    @Test
    public void feedbackIsSentAndEmptyFeedbackIsRefused() throws Exception {
        HairstylistProfile user = TestSupport.login("bob@example.com", "bob123");
        TFFeedBackActivity feedback = Robolectric.buildActivity(TFFeedBackActivity.class).setup().get();
        // An empty text is refused with a dialog before anything is sent.
        tap(feedback, R.id.common_header_right_btn);
        confirm(feedback.getString(R.string.valid_feedback_text));
        // The unique suffix ties the server log line to this run, since the log can hold earlier
        // feedback.
        String text = "More salons in Futian please " + Steps.unique();
        type(feedback, R.id.feedback_text, text);
        tap(feedback, R.id.common_header_right_btn);
        confirm(feedback.getString(R.string.feedback_success_text));
        assertTrue(feedback.isFinishing());
        assertTrue(TestSupport.serverLog().contains("feedback from account " + user.getName() + ": " + text));
        // The feedback request must have gone over HTTPS.
        TestSupport.assertOverHttps("service.example/api/feedback");
    }
}
