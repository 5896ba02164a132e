/*
 * Holds what the account tests share: actions on Robolectric activities, reading and confirming
 * alert dialogs, and creating accounts on the server without any screen. Every tap and confirm
 * idles the main looper afterwards, so work posted by a click handler has run before the next
 * step. The account helpers post multipart forms to the register endpoints and read verification
 * codes from the server log.
 */
package net.talvivo.showfa.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.http.MultipartUploader;
import net.talvivo.showfa.TestSupport;
import net.talvivo.showfa.webservice.factory.HairstylistProfileFactory;
import net.talvivo.showfa.webservice.factory.VerificationCodeFactory;
import net.talvivo.showfa.webservice.param.TFHairStylistProfileParam;
import net.talvivo.showfa.webservice.param.TFVerificationParam;
import net.talvivo.showfa.webservice.response.HairstylistProfileResponse;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What a user does on the account screens, and fresh accounts on the stand-in server. */
final class Steps {

    private Steps() {
    }

    /**
     * Typing does not idle the looper; the next tap does.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Taps the button showing this text (buttons without an id). */
    static void tap(Activity a, String text) {
        find(a.getWindow().getDecorView(), text).performClick();
        idle();
    }

    /**
     * Searches the view tree depth first and returns the first Button whose text equals text
     * exactly; with no match it returns null, and tap then throws on performClick.
     */
    private static View find(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void idle() {
        // Runs every task already queued on the main looper, such as work posted by the click just
        // made.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog on screen; a server reply is awaited. */
    static String message() {
        // The dialog may come only after a server reply, so the check waits for a latest alert
        // dialog that is showing.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // String.valueOf turns a null message into "null", so a missing message fails the
        // comparison instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Checks the dialog's message and taps its OK. */
    static void confirm(String expected) {
        assertEquals(expected, message());
        // Tapping the positive button closes the dialog, and idling lets the screen react before
        // the caller continues.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps a button and checks the dialog that answers. */
    static void expect(Activity a, int button, String message) {
        tap(a, button);
        confirm(message);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String unique() {
        // Gives nine digits: the remainder of nanoTime by 10^9 is raised by 10^9 to ten digits and
        // the leading 1 is dropped, so a remainder of 789012345 gives "789012345" and 42 gives
        // "000000042".
        return Long.toString(System.nanoTime() % 1000000000L + 1000000000L).substring(1);
    }

    static String newPhone() {
        // "13" plus nine digits makes an eleven-digit number.
        return "13" + unique();
    }

    /** The last verification code the stand-in server "sent" to this phone or e-mail. */
    static String code(String to) throws Exception {
        // Pattern.quote keeps characters of the address such as "." or "+" literal.
        Matcher m = Pattern.compile("SMS to " + Pattern.quote(to) + ": verification code (\\d+)").matcher(TestSupport.serverLog());
        String code = null;
        // Keeps the last match, so a phone sent several codes yields the latest; null if the log
        // holds none.
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Registers a new ordinary user; returns its e-mail (password "secret1"). */
    static String newUser() throws Exception {
        Map<String, String> f = new HashMap<String, String>();
        f.put("email", "u" + unique() + "@example.com");
        f.put("password", "secret1");
        f.put("nickname", "New user");
        f.put("gender", "2");
        // Posts the form straight to the server, without the screen or an avatar.
        register("user_register", f);
        return f.get("email");
    }

    /** Registers a new hairstylist at store 1; returns its phone (password "secret1"). */
    static String newStylist() throws Exception {
        String phone = newPhone();
        TFVerificationParam param = new TFVerificationParam();
        param.setPhone(phone);
        // Requests a code first so that the server logs one for this phone, which code() then
        // reads.
        TestSupport.send(VerificationCodeFactory.getUrl(), param, new VerificationCodeFactory(), true);
        Map<String, String> f = new HashMap<String, String>();
        f.put("phone", phone);
        f.put("verification_code", code(phone));
        f.put("password", "secret1");
        f.put("nickname", "New stylist");
        f.put("position_id", "3");
        f.put("stores_id", "1");
        f.put("summary", "Cuts");
        register("hairstylist_register", f);
        return phone;
    }

    private static void register(String path, Map<String, String> fields) throws Exception {
        // The fields go as a multipart form, with a null file map.
        String reply = MultipartUploader.upload("https://service.example//api/" + path, fields, (Map) null);
        // Any message code other than 10000 fails, with the whole reply as the failure message.
        assertEquals(reply, 10000, new JSONObject(reply).getJSONObject("message").getInt("message_code"));
    }

    /** Taps the avatar and picks a photo from the album. */
    static void pickAvatar(Activity a, View avatar) {
        avatar.performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Builds a 120 by 90 magenta bitmap and compresses it as JPEG at quality 90 to be the
        // chosen photo.
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // A unique content URI per call keeps registered streams apart; the content resolver
        // shadow answers reads of it with the JPEG bytes.
        Uri uri = Uri.parse("content://media/external/images/media/" + unique());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(jpeg.toByteArray()));
        // Delivers RESULT_OK for the pick intent, with the URI as its data.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /** The stylist's profile as the server keeps it. */
    static HairstylistProfileResponse stylistProfile(String id) {
        TFHairStylistProfileParam param = new TFHairStylistProfileParam();
        param.setId(id);
        // Only the id is set; no access token is sent.
        return (HairstylistProfileResponse) TestSupport.send(
                "http://salon.example//api/hairstylist_profile", param, new HairstylistProfileFactory(), true);
    }
}
