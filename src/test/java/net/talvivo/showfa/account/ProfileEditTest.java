/*
 * Tests the two profile editors, for ordinary users and for hairstylists. Each editor loads the
 * logged-in user's profile from the server, takes edits, a new verified phone and an avatar, and
 * finishes once saved. The stored profile is then fetched again and compared field by field. The
 * third test walks each form's checks in the order they fire, ending with the server refusing a
 * wrong code. Both editors are driven only after their load has filled the form.
 */
package net.talvivo.showfa.account;

import static net.talvivo.showfa.account.Steps.confirm;
import static net.talvivo.showfa.account.Steps.tap;
import static net.talvivo.showfa.account.Steps.text;
import static net.talvivo.showfa.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;

import net.talvivo.showfa.R;
import net.talvivo.showfa.TestSupport;
import net.talvivo.showfa.activity.TFHairstylistEditActivity;
import net.talvivo.showfa.activity.TFOrdinaryEditActivity;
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
import org.robolectric.shadows.ShadowDialog;

/** Editing the ordinary and the hairstylist profile; the forms' checks. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    /**
     * Reads the ordinary profile back from the server, using the user's name as the id and the
     * phone as the access token, the same pairing TestSupport uses for publisher_id and
     * access_token.
     */
    private static HairstylistProfile ordinaryProfile(HairstylistProfile user) {
        TFUserProfileParam param = new TFUserProfileParam();
        param.setId(user.getName());
        param.setAccessToken(user.getPhone());
        return ((UserProfileResponse) TestSupport.send("http://hairstyle.example//api/user_profile", param,
                new UserProfileFactory(), true)).getUser();
    }

    /**
     * A new phone needs a code. The phone is typed, "Get code" is tapped by its text and the sent
     * dialog confirmed, and only then does a code exist for that number to type in.
     */
    private static void newPhoneWithCode(android.app.Activity edit, String phone) throws Exception {
        type(edit, R.id.edit_tel_edt, phone);
        tap(edit, "Get code");
        confirm(edit.getString(R.string.register_send_code_success_text));
        type(edit, R.id.edit_code_edt, Steps.code(phone));
    }

    @Test
    public void ordinaryProfileLoadsAndSavesItsChanges() throws Exception {
        String email = Steps.newUser();
        HairstylistProfile user = TestSupport.login(email, "secret1");
        TFOrdinaryEditActivity edit = Robolectric.buildActivity(TFOrdinaryEditActivity.class).setup().get();
        // The e-mail field filling in marks the end of the profile load.
        TestSupport.idleUntil(() -> email.equals(text(edit, R.id.edit_email_edt)));
        assertEquals("New user", text(edit, R.id.edit_nick_name_edt));

        type(edit, R.id.edit_nick_name_edt, "Nina");
        type(edit, R.id.edit_real_name_edt, "Nina Lee");
        tap(edit, R.id.edit_birthday_edt);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Steps.idle();
        // The picked date is shown as year-month-day with dashes.
        assertEquals("1990-05-17", text(edit, R.id.edit_birthday_edt));
        tap(edit, R.id.hair_length_short_btn);
        assertTrue(edit.findViewById(R.id.hair_length_short_btn).isSelected());
        tap(edit, R.id.feature_two_btn);
        tap(edit, R.id.edit_bind_tel_btn);
        String phone = Steps.newPhone();
        newPhoneWithCode(edit, phone);
        Steps.pickAvatar(edit, edit.findViewById(R.id.edit_avatar_border));
        tap(edit, R.id.common_header_right_btn);
        TestSupport.idleUntil(edit::isFinishing);

        // Each getter is checked against the field the form sent into it.
        HairstylistProfile saved = ordinaryProfile(user);
        assertEquals("Nina", saved.getAvatarUrl());
        assertEquals("Nina Lee", saved.getNickname());
        // The birthday is sent without dashes: 1990-05-17 becomes 19900517.
        assertEquals("19900517", saved.getAddress());
        // The short hair button is stored as "3" and the second feature as "2".
        assertEquals("3", saved.getHairLength());
        assertEquals("2", saved.getFeature());
        assertEquals(phone, saved.getTitle());
        // An uploaded avatar's URL contains "/up".
        assertTrue(saved.getImageUrl(), saved.getImageUrl().contains("/up"));
    }

    @Test
    public void hairstylistProfileLoadsAndSavesItsChanges() throws Exception {
        String phone = Steps.newStylist();
        HairstylistProfile user = TestSupport.login(phone, "secret1");
        TFHairstylistEditActivity edit = Robolectric.buildActivity(TFHairstylistEditActivity.class).setup().get();
        LinearLayout positions = (LinearLayout) edit.findViewById(R.id.edit_hairstylist_position_layout);
        // The two position choices appearing mark the end of the load.
        TestSupport.idleUntil(() -> positions.getChildCount() == 2);
        assertEquals(phone, text(edit, R.id.edit_tel_edt));
        assertEquals("New stylist", text(edit, R.id.edit_nick_name_edt));
        assertEquals("12 Minzhi Road, Longhua", text(edit, R.id.edit_address_txt));

        type(edit, R.id.edit_nick_name_edt, "Leo");
        type(edit, R.id.edit_summary_edt, "Colour");
        type(edit, R.id.edit_price_edt, "88");
        // The position is chosen by tapping its label text.
        tap(edit, "Art director");
        tap(edit, R.id.edit_address_layout);
        // The address row starts a picker for a result, and the test hands back the chosen store's
        // extras directly.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(picker, 3, new Intent().putExtra("storeIdKey", "3")
                .putExtra("storeNameKey", "Urban Cut Salon").putExtra("storeAddressKey", "8 Meilong Road, Longhua"));
        // The returned store address replaces the loaded one.
        assertEquals("8 Meilong Road, Longhua", text(edit, R.id.edit_address_txt));
        tap(edit, R.id.edit_change_tel_btn);
        String newPhone = Steps.newPhone();
        newPhoneWithCode(edit, newPhone);
        Steps.pickAvatar(edit, edit.findViewById(R.id.edit_avatar_img));
        tap(edit, R.id.common_header_right_btn);
        TestSupport.idleUntil(edit::isFinishing);

        HairstylistProfileResponse reply = Steps.stylistProfile(user.getName());
        PriceEntity saved = reply.getHairstylist();
        assertEquals("Leo", saved.getNickname());
        assertEquals("Art director", saved.getPosition());
        // The price typed as "88" is stored as the number 88.0.
        assertEquals(88.0, saved.getPrice(), 0.01);
        assertEquals(newPhone, saved.getPhone());
        // The store id, returned as the string "3", comes back as product id 3.
        assertEquals(3, reply.getStore().getProductId());
        assertTrue(saved.getAvatarUrl(), saved.getAvatarUrl().contains("/up"));
    }

    /**
     * Every check on these forms is raised by the save button in the header.
     */
    private static void expect(android.app.Activity edit, String message) {
        Steps.expect(edit, R.id.common_header_right_btn, message);
    }

    @Test
    public void editFormsCheckInOrderThenTheServerRefusesAWrongCode() throws Exception {
        TestSupport.login(Steps.newUser(), "secret1");
        TFOrdinaryEditActivity edit = Robolectric.buildActivity(TFOrdinaryEditActivity.class).setup().get();
        TestSupport.idleUntil(() -> text(edit, R.id.edit_email_edt).contains("@"));
        // The ordinary form checks the e-mail, then the nickname, then the phone being bound.
        type(edit, R.id.edit_email_edt, "");
        expect(edit, edit.getString(R.string.register_email_error_text));
        type(edit, R.id.edit_email_edt, "nina");
        expect(edit, edit.getString(R.string.register_email_style_error_text));
        // A unique address is used each run.
        type(edit, R.id.edit_email_edt, "nina" + Steps.unique() + "@example.com");
        type(edit, R.id.edit_nick_name_edt, "");
        expect(edit, edit.getString(R.string.register_nick_name_error_text));
        type(edit, R.id.edit_nick_name_edt, "Nina");
        tap(edit, R.id.edit_bind_tel_btn);
        expect(edit, edit.getString(R.string.register_tel_error_text));
        type(edit, R.id.edit_tel_edt, "555");
        expect(edit, edit.getString(R.string.register_tel_style_error_text));
        type(edit, R.id.edit_tel_edt, Steps.newPhone());
        expect(edit, edit.getString(R.string.register_code_error_text));
        type(edit, R.id.edit_code_edt, "000000");
        // The form accepts "000000" as a code, and the server refuses it last.
        expect(edit, "The verification code is wrong");

        TestSupport.login(Steps.newStylist(), "secret1");
        TFHairstylistEditActivity stylist = Robolectric.buildActivity(TFHairstylistEditActivity.class).setup().get();
        LinearLayout positions = (LinearLayout) stylist.findViewById(R.id.edit_hairstylist_position_layout);
        TestSupport.idleUntil(() -> positions.getChildCount() == 2);
        tap(stylist, R.id.edit_change_tel_btn);
        type(stylist, R.id.edit_tel_edt, "");
        expect(stylist, stylist.getString(R.string.register_tel_error_text));
        type(stylist, R.id.edit_tel_edt, "555");
        expect(stylist, stylist.getString(R.string.register_tel_style_error_text));
        type(stylist, R.id.edit_tel_edt, Steps.newPhone());
        expect(stylist, stylist.getString(R.string.register_code_error_text));
        // The stylist form's local checks don't look at the code's value. The empty nickname is
        // refused next, then the price ".", before the server ever sees the code.
        type(stylist, R.id.edit_code_edt, "000000");
        type(stylist, R.id.edit_nick_name_edt, "");
        expect(stylist, stylist.getString(R.string.register_nick_name_error_text));
        type(stylist, R.id.edit_nick_name_edt, "Leo");
        type(stylist, R.id.edit_price_edt, ".");
        expect(stylist, stylist.getString(R.string.register_price_error_text));
        type(stylist, R.id.edit_price_edt, "80");
        expect(stylist, "The verification code is wrong");
    }
}
