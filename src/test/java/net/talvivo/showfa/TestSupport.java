package net.talvivo.showfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import app.http.BaseFlags;
import app.http.MultipartUploader;
import app.http.RequestManager;
import app.http.ResponseCallback;
import app.http.ResponseHandler;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.entity.model.HairstylistProfile;
import net.talvivo.showfa.share.AppUtils;
import net.talvivo.showfa.webservice.factory.LoginFactory;
import net.talvivo.showfa.webservice.param.TFLoginParam;
import net.talvivo.showfa.webservice.response.BaseResponse;
import net.talvivo.showfa.webservice.response.UserLoginResponse;

import org.robolectric.RuntimeEnvironment;

/** What the tests that talk to the stand-in backend share: waiting for replies, and a logged-in user. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Lets the worker threads and the main looper run until the condition holds (20 s at most). */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The stand-in server's log (next to its directory, whose trust store the tests use). */
    public static String serverLog() {
        File log = new File(new File(System.getProperty("javax.net.ssl.trustStore")).getParent() + ".log");
        try {
            return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Fails unless the stand-in server took a request for the host and path (e.g. "service.example/api/login") over https. */
    public static void assertOverHttps(String hostAndPath) {
        assertTrue(hostAndPath + " over https", serverLog().contains(" https://" + hostAndPath + " "));
    }

    /** Sends one request through the app's RequestManager and returns the parsed reply. */
    public static BaseResponse send(String url, app.http.Params params, ResponseHandler handler, boolean post) {
        final BaseResponse[] reply = new BaseResponse[1];
        handler.setListener(new ResponseCallback() {
            public void onStart(ResponseHandler h) { }
            public void onSuccess(ResponseHandler h, BaseFlags flags) { reply[0] = (BaseResponse) flags; }
            public void onFailure(ResponseHandler h, Throwable t) { throw new AssertionError(t); }
            public void onFinish() { }
        });
        RequestManager manager = RequestManager.getInstance(RuntimeEnvironment.getApplication());
        if (post) {
            manager.post(url, params, handler);
        } else {
            manager.get(url, params, handler);
        }
        idleUntil(() -> reply[0] != null);
        return reply[0];
    }

    /** Logs in through the login request and keeps the user as the login screen does. */
    public static HairstylistProfile login(String account, String password) {
        TFLoginParam param = new TFLoginParam();
        param.setPhone(account);
        param.setPassword(password);
        UserLoginResponse reply = (UserLoginResponse) send(LoginFactory.getUrl(), param, new LoginFactory(), true);
        assertEquals(reply.getMessageContent(), 10000, reply.getMessageCode());
        HairstylistProfile user = reply.getUser();
        if (account.contains("@")) {
            user.setShopName(account);
        } else {
            user.setTitle(account);
        }
        AppState.getInstance().setUserInfo(user);
        AppUtils.saveUserInfo(user);
        return user;
    }

    /** Publishes a hairstyle as the user, with a picture of the seed data; returns its id. */
    public static int upload(HairstylistProfile user) throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("publisher_id", user.getName());
        p.put("publisher_type", String.valueOf(user.getLevel()));
        p.put("access_token", user.getPhone());
        Map<String, InputStream> images = new HashMap<>();
        images.put("image1", new URL("http://service.example/img/hair1a.jpg").openStream());
        String reply = MultipartUploader.upload("http://hairapp.example//api/upload_hairstyle", p, images);
        assertTrue(reply, reply.contains("10000"));
        return new JSONObject(reply).getInt("hairstyle_id");
    }

    /** The views under root with the id, in drawing order. */
    public static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** Sends a form to the stand-in backend as the user (setting up data for a job) and checks it was taken. */
    public static void call(String url, HairstylistProfile user, String... keyValues) {
        Map<String, String> p = new HashMap<>();
        p.put("publisher_id", user.getName());
        p.put("publisher_type", String.valueOf(user.getLevel()));
        p.put("access_token", user.getPhone());
        for (int i = 0; i < keyValues.length; i += 2) {
            p.put(keyValues[i], keyValues[i + 1]);
        }
        String reply = MultipartUploader.upload(url, p, (Map) null);
        assertTrue(reply, reply.contains("10000"));
    }
}
