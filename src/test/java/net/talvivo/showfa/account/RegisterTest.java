/*
 * Drives both registration screens as a user would, through Steps helpers that type into fields,
 * tap buttons by id or label and answer dialogs. The two success tests end when the activity
 * finishes, then check the logged-in user in AppState and read the profile back from the server,
 * avatar URL included. The two failure tests tap Sign up after filling one more field each time,
 * so the run of dialog messages fixes the order in which each form validates. Each ends at the
 * server's refusal and requires that no user be logged in.
 */
package net.talvivo.showfa.account;

import static net.talvivo.showfa.account.Steps.confirm;
import static net.talvivo.showfa.account.Steps.tap;
import static net.talvivo.showfa.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import net.talvivo.showfa.R;
import net.talvivo.showfa.TestSupport;
import net.talvivo.showfa.activity.TFHairstylistRegisteActivity;
import net.talvivo.showfa.activity.TFOrdinaryRegisteActivity;
import net.talvivo.showfa.activity.TFSelectStoreActivity;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.entity.PriceEntity;
import net.talvivo.showfa.entity.model.HairstylistProfile;
import net.talvivo.showfa.webservice.factory.UserProfileFactory;
import net.talvivo.showfa.webservice.param.TFUserProfileParam;
import net.talvivo.showfa.webservice.response.HairstylistProfileResponse;
import net.talvivo.showfa.webservice.response.UserProfileResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Ordinary and hairstylist registration, each with an avatar; the forms' checks. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void ordinaryRegistrationWithAnAvatarLogsTheNewUserIn() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // any typing.
        TFOrdinaryRegisteActivity reg = Robolectric.buildActivity(TFOrdinaryRegisteActivity.class).setup().get();
        Steps.pickAvatar(reg, reg.findViewById(R.id.registe_avatar_img));
        // Steps.unique() adds nine digits, so each run registers an e-mail the server has not
        // seen; a fixed address would hit the already-registered refusal tested below.
        String email = "r" + Steps.unique() + "@example.com";
        type(reg, R.id.registe_email_edt, email);
        type(reg, R.id.registe_password_edt, "secret1");
        type(reg, R.id.registe_confirm_password_edt, "secret1");
        type(reg, R.id.registe_nick_name_edt, "Rita");
        tap(reg, R.id.ordinary_boy_btn);
        // Sign up has no id, so it is found by its label in the window's view tree.
        tap(reg, "Sign up");
        // Success is taken to be the activity finishing, and idleUntil is given that condition
        // rather than a fixed wait.
        TestSupport.idleUntil(reg::isFinishing);

        HairstylistProfile user = AppState.getInstance().getUserInfo();
        assertEquals(1, user.getLevel());
        assertEquals(1, user.getRating());
        // The profile is requested with the logged-in user's getName() as id and getPhone() as
        // access token.
        TFUserProfileParam param = new TFUserProfileParam();
        param.setId(user.getName());
        param.setAccessToken(user.getPhone());
        HairstylistProfile profile = ((UserProfileResponse) TestSupport.send("http://hairstyle.example//api/user_profile",
                param, new UserProfileFactory(), true)).getUser();
        // Each stored value is checked through the getter this response maps it to: the e-mail
        // through getShopName, the nickname through getAvatarUrl.
        assertEquals(email, profile.getShopName());
        assertEquals("Rita", profile.getAvatarUrl());
        // The URL is also the failure message, so a mismatch shows what the server returned.
        assertTrue(profile.getImageUrl(), profile.getImageUrl().contains("/up"));
    }

    @Test
    public void hairstylistRegistrationWithCodePositionStoreAndAvatar() throws Exception {
        TFHairstylistRegisteActivity reg = Robolectric.buildActivity(TFHairstylistRegisteActivity.class).setup().get();
        LinearLayout positions = (LinearLayout) reg.findViewById(R.id.registe_hairstylist_position_layout);
        // The positions tapped by label come from the server; the layout reaching two children
        // marks that they have arrived.
        TestSupport.idleUntil(() -> positions.getChildCount() == 2);
        String phone = Steps.newPhone();
        type(reg, R.id.registe_tel_edt, phone);
        tap(reg, "Get code");
        // The code request answers with a dialog, which must be confirmed before the screen takes
        // more input.
        confirm(reg.getString(R.string.register_send_code_success_text));
        // Steps.code reads the code the server logged for this phone; the phone is new, so the
        // only match is the one just sent.
        type(reg, R.id.registe_code_edt, Steps.code(phone));
        type(reg, R.id.registe_password_edt, "secret1");
        type(reg, R.id.registe_confirm_password_edt, "secret1");
        type(reg, R.id.registe_nick_name_edt, "Sam");
        type(reg, R.id.registe_summary_edt, "Fades");
        type(reg, R.id.registe_price_edt, "66");
        // The position is chosen by its button's label, one of the two loaded above.
        tap(reg, "Senior stylist");

        tap(reg, R.id.registe_address_layout);
        // The store picker is started for a result; its intent is popped here so the result can be
        // delivered back against it.
        ShadowActivity.IntentForResult picker = shadowOf(reg).getNextStartedActivityForResult();
        assertEquals(TFSelectStoreActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Returns store 2 with request code 3 and the id, name and address extras; store 2 is
        // checked on the server below.
        shadowOf(reg).receiveResult(picker.intent, 3, new Intent().putExtra("storeIdKey", "2")
                .putExtra("storeNameKey", "Scissor House").putExtra("storeAddressKey", "35 Renmin Road, Longhua"));
        assertEquals("35 Renmin Road, Longhua", Steps.text(reg, R.id.registe_address_txt));
        Steps.pickAvatar(reg, reg.findViewById(R.id.registe_avatar_img));
        tap(reg, "Sign up");
        TestSupport.idleUntil(reg::isFinishing);

        HairstylistProfile user = AppState.getInstance().getUserInfo();
        // A stylist registration must leave level 2 where the ordinary one leaves 1, and getTitle
        // must return the phone.
        assertEquals(2, user.getLevel());
        assertEquals(phone, user.getTitle());
        HairstylistProfileResponse reply = Steps.stylistProfile(user.getName());
        PriceEntity stylist = reply.getHairstylist();
        assertEquals("Senior stylist", stylist.getPosition());
        // The server must keep the store id "2" sent through storeIdKey.
        assertEquals(2, reply.getStore().getProductId());
        assertEquals(66.0, stylist.getPrice(), 0.01);
        assertTrue(stylist.getAvatarUrl(), stylist.getAvatarUrl().contains("/up"));
    }

    /**
     * Taps Sign up by label, requires the next dialog to carry this message, then dismisses it.
     */
    private static void expect(Activity a, String message) {
        tap(a, "Sign up");
        confirm(message);
    }

    @Test
    public void ordinaryFormChecksInOrderThenTheServerRefusesATakenEmail() {
        TFOrdinaryRegisteActivity reg = Robolectric.buildActivity(TFOrdinaryRegisteActivity.class).setup().get();
        // Each step fills just enough to pass the previous check, so the next message shows which
        // check follows: e-mail present, e-mail format, password present, confirmation present,
        // length, match, nickname.
        expect(reg, reg.getString(R.string.register_email_error_text));
        type(reg, R.id.registe_email_edt, "alice");
        expect(reg, reg.getString(R.string.register_email_style_error_text));
        type(reg, R.id.registe_email_edt, "alice@example.com");
        expect(reg, reg.getString(R.string.register_pwd_error_text));
        type(reg, R.id.registe_password_edt, "abc");
        expect(reg, reg.getString(R.string.register_confirm_pwd_error_text));
        type(reg, R.id.registe_confirm_password_edt, "abc");
        // Both fields hold the 3-character "abc", so the length check is reached; the 6-character
        // "abcdef" below passes it.
        expect(reg, reg.getString(R.string.register_pwd_length_error_text));
        type(reg, R.id.registe_password_edt, "abcdef");
        type(reg, R.id.registe_confirm_password_edt, "abcdeg");
        expect(reg, reg.getString(R.string.register_pwd_equals_error_text));
        type(reg, R.id.registe_confirm_password_edt, "abcdef");
        expect(reg, reg.getString(R.string.register_nick_name_error_text));
        type(reg, R.id.registe_nick_name_edt, "Alice");
        // With every local check passed, the request reaches the server, which refuses this
        // existing address with its own message.
        expect(reg, "This e-mail is already registered");
        assertEquals(null, AppState.getInstance().getUserInfo());
    }

    @Test
    public void hairstylistFormChecksInOrderThenTheServerRefusesAWrongCode() {
        TFHairstylistRegisteActivity reg = Robolectric.buildActivity(TFHairstylistRegisteActivity.class).setup().get();
        LinearLayout positions = (LinearLayout) reg.findViewById(R.id.registe_hairstylist_position_layout);
        TestSupport.idleUntil(() -> positions.getChildCount() == 2);
        // Get code with an empty phone is refused before any request, with the same message Sign
        // up gives.
        tap(reg, "Get code");
        confirm(reg.getString(R.string.register_tel_error_text));
        expect(reg, reg.getString(R.string.register_tel_error_text));
        type(reg, R.id.registe_tel_edt, "12345");
        expect(reg, reg.getString(R.string.register_tel_style_error_text));
        type(reg, R.id.registe_tel_edt, Steps.newPhone());
        expect(reg, reg.getString(R.string.register_code_error_text));
        // Any six digits pass the local check; only the server judges the code.
        type(reg, R.id.registe_code_edt, "000000");
        expect(reg, reg.getString(R.string.register_pwd_error_text));
        type(reg, R.id.registe_password_edt, "abcdef");
        expect(reg, reg.getString(R.string.register_confirm_pwd_error_text));
        // The password already has 6 characters, so a short confirmation gives the mismatch
        // message and not the length one.
        type(reg, R.id.registe_confirm_password_edt, "abc");
        expect(reg, reg.getString(R.string.register_pwd_equals_error_text));
        type(reg, R.id.registe_confirm_password_edt, "abcdef");
        expect(reg, reg.getString(R.string.register_nick_name_error_text));
        type(reg, R.id.registe_nick_name_edt, "Sam");
        expect(reg, reg.getString(R.string.register_position_error_text));
        tap(reg, "Stylist");
        // A lone "." is refused as a price, while "80" passes.
        type(reg, R.id.registe_price_edt, ".");
        expect(reg, reg.getString(R.string.register_price_error_text));
        type(reg, R.id.registe_price_edt, "80");
        // With every field valid locally, the server rejects the made-up code.
        expect(reg, "The verification code is wrong");
        assertEquals(null, AppState.getInstance().getUserInfo());
    }
}
