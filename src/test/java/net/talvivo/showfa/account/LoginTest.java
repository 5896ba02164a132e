/*
 * Exercises the ways a user gets logged in, and the checks that stop a login. It covers the login
 * screen, the login panel of the fifth main tab, QQ and Weibo on both, and the prompt from a
 * screen that needs a user. Each test builds fresh activities, drives their widgets and waits with
 * TestSupport.idleUntil for the reply. It then reads the result from AppState's current user,
 * saved preferences, the server log or the next started activity. The announcement test instead
 * steps the main looper's clock to follow changes made on a timer.
 */
package net.talvivo.showfa.account;

import static net.talvivo.showfa.account.Steps.expect;
import static net.talvivo.showfa.account.Steps.tap;
import static net.talvivo.showfa.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import java.time.Duration;

import app.prefs.PreferenceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.TestSupport;
import net.talvivo.showfa.activity.TFLoginActivity;
import net.talvivo.showfa.activity.TFMainActivity;
import net.talvivo.showfa.activity.TFOrdinaryRegisteActivity;
import net.talvivo.showfa.activity.TFSettingActivity;
import net.talvivo.showfa.activity.TFStoreDetailActivity;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.entity.model.HairstylistProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Logging in: the login screen, the hairstyle centre tab's panel, QQ and Weibo, the login prompt. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static TFLoginActivity loginScreen() {
        // setup() takes the activity through creation and resume, so its views exist and their
        // click listeners are bound before any typing.
        return Robolectric.buildActivity(TFLoginActivity.class).setup().get();
    }

    /** The hairstyle centre tab (the fifth), which shows the login panel while logged out. */
    private static View centrePanel(TFMainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(TFMainActivity.tabTags[4]);
        // Lets the work posted by the tab switch run on the main looper before the fragment is
        // looked up by its tag.
        Steps.idle();
        return main.getSupportFragmentManager().findFragmentByTag(TFMainActivity.tabTags[4]).getView();
    }

    @Test
    public void loginScreenLogsInAndTheNextStartRestoresTheSession() {
        TFLoginActivity login = loginScreen();
        type(login, R.id.account_text, "alice@example.com");
        type(login, R.id.password_text, "alice123");
        tap(login, R.id.login_submit_btn);
        // The login reply arrives from worker threads; the screen finishing itself is the sign
        // that it was handled.
        TestSupport.idleUntil(login::isFinishing);
        HairstylistProfile user = AppState.getInstance().getUserInfo();
        // An e-mail account ends up in the shop name field, matching what TestSupport.login does
        // for accounts containing "@".
        assertEquals("alice@example.com", user.getShopName());
        TestSupport.assertOverHttps("service.example/api/login");
        // The password field is emptied after a successful submit.
        assertEquals("", ((EditText) login.findViewById(R.id.password_text)).getText().toString());

        // Clearing the in-memory user and rerunning the application's onCreate mimics the next
        // start, so the user must come back from what the login saved.
        AppState.getInstance().setUserInfo(null);
        RuntimeEnvironment.getApplication().onCreate();
        HairstylistProfile restored = AppState.getInstance().getUserInfo();
        assertEquals(user.getPhone(), restored.getPhone());
        assertEquals(user.getName(), restored.getName());
        // This e-mail account is restored with level 1.
        assertEquals(1, restored.getLevel());
        assertEquals("alice@example.com", restored.getShopName());
    }

    @Test
    public void centreTabPanelLogsInAndItsHeaderOpensTheSettings() {
        TFMainActivity main = Robolectric.buildActivity(TFMainActivity.class).setup().get();
        View panel = centrePanel(main);
        // While nobody is logged in, the panel shows its login layout.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.login_fragment_layout).getVisibility());
        ((EditText) panel.findViewById(R.id.account_text)).setText("13900000004");
        ((EditText) panel.findViewById(R.id.password_text)).setText("tony123");
        panel.findViewById(R.id.login_submit_btn).performClick();
        // The panel hides its login layout once logged in, and that is the change this waits for.
        TestSupport.idleUntil(() -> panel.findViewById(R.id.login_fragment_layout).getVisibility() == View.GONE);
        // A phone-number account ends up in the title field, as TestSupport.login does for
        // accounts without "@".
        assertEquals("13900000004", AppState.getInstance().getUserInfo().getTitle());
        // The login also saves a user type preference, which is 2 for this phone account.
        assertEquals(2, PreferenceUtils.getIntPreference("userInfo", "userTypeKey"));

        panel.findViewById(R.id.common_header_left_btn).performClick();
        assertEquals(TFSettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginFormsRefuseEmptyFieldsWrongPasswordsAndShopManagers() {
        TFLoginActivity login = loginScreen();
        // Checks fire in order: with both fields empty the account message comes first, and the
        // password message only once an account is typed.
        expect(login, R.id.login_submit_btn, login.getString(R.string.login_valid_account_text));
        type(login, R.id.account_text, "bob@example.com");
        expect(login, R.id.login_submit_btn, login.getString(R.string.login_valid_pass_text));
        type(login, R.id.password_text, "wrong");
        // This message is a plain string rather than a resource, so it is the server's refusal
        // text.
        expect(login, R.id.login_submit_btn, "Wrong account or password");
        type(login, R.id.account_text, "manager1@example.com");
        type(login, R.id.password_text, "boss123");
        // A shop manager is refused even with the right password.
        expect(login, R.id.login_submit_btn, login.getString(R.string.manager_message));
        assertFalse(login.isFinishing());
        assertNull(AppState.getInstance().getUserInfo());
        // After all the refusals no access token was saved, and the preference reads as an empty
        // string rather than null.
        assertEquals("", PreferenceUtils.getStringPreference("userInfo", "userAccessTokenKey"));
    }

    @Test
    public void loginScreenShowsEachAnnouncementForTenSecondsAlsoAfterAResume() throws Exception {
        ActivityController<TFLoginActivity> screen = Robolectric.buildActivity(TFLoginActivity.class).setup();
        // Pausing and resuming must not break the announcement cycle.
        screen.pause().resume();
        // A real one-second sleep gives the worker threads time to fetch the announcements; the
        // idle then delivers them.
        Thread.sleep(1000);
        Steps.idle();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofSeconds(2));
        View bar = screen.get().findViewById(R.id.announcement_layout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Welcome! Try a new hairstyle on your own photo.", Steps.text(screen.get(), R.id.login_announcement_text_view));
        // Each announcement stays for ten seconds: at 2 s of clock the first is shown, and at 12 s
        // the second.
        looper.idleFor(Duration.ofSeconds(10));
        assertEquals("Mirror Hair Studio: 20% off every cut from Monday to Thursday.",
                Steps.text(screen.get(), R.id.login_announcement_text_view));
        looper.idleFor(Duration.ofSeconds(10));
        // At 22 s the bar is gone, because this data holds only two announcements.
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void qqAndWeiboLogInOnTheLoginScreen() {
        TFLoginActivity qq = loginScreen();
        tap(qq, R.id.qq_login_btn);
        TestSupport.idleUntil(qq::isFinishing);
        // Each open-platform login stores its own uid preference.
        assertNotNull(PreferenceUtils.getStringPreference("userInfo", "qqUid"));
        String qqUser = AppState.getInstance().getUserInfo().getName();

        TFLoginActivity weibo = loginScreen();
        tap(weibo, R.id.weibo_login_btn);
        TestSupport.idleUntil(weibo::isFinishing);
        assertNotNull(PreferenceUtils.getStringPreference("userInfo", "weiboUid"));
        // Weibo and QQ must give two different users.
        assertFalse(qqUser.equals(AppState.getInstance().getUserInfo().getName()));
        assertEquals(1, AppState.getInstance().getUserInfo().getLevel());
        TestSupport.assertOverHttps("service.example/api/open_login");
    }

    @Test
    public void qqAndWeiboLogInOnTheCentreTabPanel() {
        TFMainActivity main = Robolectric.buildActivity(TFMainActivity.class).setup().get();
        View panel = centrePanel(main);
        panel.findViewById(R.id.weibo_login_btn).performClick();
        TestSupport.idleUntil(() -> AppState.getInstance().getUserInfo() != null);
        assertEquals(View.GONE, panel.findViewById(R.id.login_fragment_layout).getVisibility());
        String weiboUser = AppState.getInstance().getUserInfo().getName();
        // The fans count fills in only after the profile is loaded following login, so this waits
        // for that second reply.
        TestSupport.idleUntil(() -> ((android.widget.TextView) panel.findViewById(R.id.fans_text_view)).length() > 0);

        AppState.getInstance().setUserInfo(null);
        // A second main screen is built after clearing the user, so its panel starts logged out
        // again.
        View panel2 = centrePanel(Robolectric.buildActivity(TFMainActivity.class).setup().get());
        panel2.findViewById(R.id.qq_login_btn).performClick();
        TestSupport.idleUntil(() -> AppState.getInstance().getUserInfo() != null);
        assertFalse(weiboUser.equals(AppState.getInstance().getUserInfo().getName()));
        assertEquals(View.GONE, panel2.findViewById(R.id.login_fragment_layout).getVisibility());
    }

    @Test
    public void centreTabPanelOpensRegistration() {
        TFMainActivity main = Robolectric.buildActivity(TFMainActivity.class).setup().get();
        View panel = centrePanel(main);
        panel.findViewById(R.id.register_radio_btn).performClick();
        // Choosing register swaps the panel to its register view.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.register_view).getVisibility());
        panel.findViewById(R.id.user_register_btn).performClick();
        assertEquals(TFOrdinaryRegisteActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void jobsNeedingAUserPromptToLogIn() {
        // No user is logged in within this test, so the store detail screen opened for store 1 has
        // nobody to act as.
        Intent store = new Intent(RuntimeEnvironment.getApplication(), TFStoreDetailActivity.class).putExtra("storeIdKey", 1);
        TFStoreDetailActivity detail = Robolectric.buildActivity(TFStoreDetailActivity.class, store).setup().get();
        // The header's right button gives the login message and then starts the login screen,
        // which is checked next.
        expect(detail, R.id.common_header_right_btn, detail.getString(R.string.login_message_text));
        assertEquals(TFLoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
