/*
 * Covers the password flows. One is getting a verification code for a forgotten password and using
 * it to set a new one; another is changing a password while logged in. The rest are the order of
 * checks on both forms, before and after the server answers. Each success is proved by logging in
 * again with the new password and by the server log showing the https path. The modify screen
 * serves both flows: started with an account extra, its first field takes a code, and otherwise it
 * takes the old password.
 */
package net.talvivo.showfa.account;

import static net.talvivo.showfa.account.Steps.confirm;
import static net.talvivo.showfa.account.Steps.expect;
import static net.talvivo.showfa.account.Steps.tap;
import static net.talvivo.showfa.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import net.talvivo.showfa.R;
import net.talvivo.showfa.TestSupport;
import net.talvivo.showfa.activity.TFFindPasswordActivity;
import net.talvivo.showfa.activity.TFModifyPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Finding a password with a code, resetting it, changing it; the forms' checks. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * The first field takes the old password or the code, depending on how the screen was started;
     * the same password is typed twice so the match check passes.
     */
    private static void changeTo(TFModifyPasswordActivity modify, String first, String password) {
        type(modify, R.id.old_pass_text, first);
        type(modify, R.id.new_password_text, password);
        type(modify, R.id.new_password_comfirm_text, password);
        tap(modify, R.id.common_header_right_btn);
    }

    @Test
    public void findPasswordSendsACodeAndTheCodeResetsThePassword() throws Exception {
        String email = Steps.newUser();
        TFFindPasswordActivity find = Robolectric.buildActivity(TFFindPasswordActivity.class).setup().get();
        // Picks the ordinary-user account type, which the e-mail account fits.
        tap(find, R.id.user);
        type(find, R.id.account_text, email);
        // A sent code reveals the modify button and starts the modify screen, with the account in
        // accountKey.
        expect(find, R.id.get_code_btn, find.getString(R.string.get_code_success));
        assertEquals(View.VISIBLE, find.findViewById(R.id.modify_pass_btn).getVisibility());
        Intent reset = shadowOf(find).getNextStartedActivity();
        assertEquals(email, reset.getStringExtra("accountKey"));

        TFModifyPasswordActivity modify = Robolectric.buildActivity(TFModifyPasswordActivity.class, reset).setup().get();
        // Started with the account extra, the first field's label asks for the code.
        assertEquals(modify.getString(R.string.valid_code_text), Steps.text(modify, R.id.old_pass_textview));
        changeTo(modify, Steps.code(email), "newpass1");
        confirm(modify.getString(R.string.modify_pass_success_text));
        assertTrue(modify.isFinishing());
        // A successful reset also finishes the find screen behind it.
        assertTrue(find.isFinishing());
        // TestSupport.login asserts the reply code 10000, so a refused login with the new password
        // fails the test.
        TestSupport.login(email, "newpass1");
        TestSupport.assertOverHttps("server.example/api/recover_password");
    }

    @Test
    public void changePasswordTakesTheOldOne() throws Exception {
        String email = Steps.newUser();
        TestSupport.login(email, "secret1");
        TFModifyPasswordActivity modify = Robolectric.buildActivity(TFModifyPasswordActivity.class).setup().get();
        changeTo(modify, "secret1", "changed1");
        confirm(modify.getString(R.string.modify_pass_success_text));
        assertTrue(modify.isFinishing());
        TestSupport.login(email, "changed1");
        TestSupport.assertOverHttps("server.example/api/change_password");
    }

    @Test
    public void findPasswordChecksTheAccountByTypeThenTheServerRefusesAnUnknownOne() {
        TFFindPasswordActivity find = Robolectric.buildActivity(TFFindPasswordActivity.class).setup().get();
        // The checks go empty account, no type chosen, then the format for the chosen type:
        // ordinary users need an e-mail and hairstylists a phone number.
        expect(find, R.id.get_code_btn, find.getString(R.string.valid_account_text));
        type(find, R.id.account_text, "nobody");
        expect(find, R.id.get_code_btn, find.getString(R.string.valid_account_type_text));
        tap(find, R.id.user);
        expect(find, R.id.get_code_btn, find.getString(R.string.register_email_style_error_text));
        tap(find, R.id.hair_stylist);
        expect(find, R.id.get_code_btn, find.getString(R.string.register_tel_style_error_text));
        // With shop manager chosen, the same text passes the form, and the server's refusal is
        // what gets shown.
        tap(find, R.id.shop_manager);
        expect(find, R.id.get_code_btn, "No account of this kind has this e-mail or phone number");
        // A refused request leaves the modify button hidden.
        assertEquals(View.GONE, find.findViewById(R.id.modify_pass_btn).getVisibility());
    }

    @Test
    public void passwordFormsCheckInOrderThenTheServerRefusesAWrongOldPasswordOrCode() throws Exception {
        TestSupport.login("bob@example.com", "bob123");
        TFModifyPasswordActivity modify = Robolectric.buildActivity(TFModifyPasswordActivity.class).setup().get();
        // Checks go in order: old password, new, confirm, match, length. "abc" typed twice still
        // fails on length.
        expect(modify, R.id.common_header_right_btn, modify.getString(R.string.vaild_old_pass_text));
        type(modify, R.id.old_pass_text, "bob");
        expect(modify, R.id.common_header_right_btn, modify.getString(R.string.valid_new_pass_text));
        type(modify, R.id.new_password_text, "abc");
        expect(modify, R.id.common_header_right_btn, modify.getString(R.string.valid_new_pass_confirm_text));
        type(modify, R.id.new_password_comfirm_text, "abd");
        expect(modify, R.id.common_header_right_btn, modify.getString(R.string.valid_password_text));
        type(modify, R.id.new_password_comfirm_text, "abc");
        expect(modify, R.id.common_header_right_btn, modify.getString(R.string.valid_password_length_text));
        // The form accepts a wrong old password, and only the server refuses it, in a dialog.
        changeTo(modify, "wrong1", "bob123");
        confirm("The old password is wrong");

        Intent reset = new Intent().putExtra("accountKey", "bob@example.com").putExtra("accountTypeKey", 1);
        TFModifyPasswordActivity recover = Robolectric.buildActivity(TFModifyPasswordActivity.class, reset).setup().get();
        // Started with the account extras, the screen first refuses an empty code.
        expect(recover, R.id.common_header_right_btn, recover.getString(R.string.valid_verification_code_text));
        changeTo(recover, "000000", "bob123");
        confirm("The verification code is wrong");
    }
}
