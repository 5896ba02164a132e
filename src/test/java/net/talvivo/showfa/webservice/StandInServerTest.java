package net.talvivo.showfa.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.http.BaseFlags;
import app.http.MultipartUploader;
import app.http.RequestManager;
import app.http.ResponseCallback;
import app.http.ResponseHandler;
import net.talvivo.showfa.entity.ProductInfo;
import net.talvivo.showfa.entity.model.HairstylistProfile;
import net.talvivo.showfa.webservice.factory.FeedbackFactory;
import net.talvivo.showfa.webservice.factory.LoginFactory;
import net.talvivo.showfa.webservice.factory.StoresListFactory;
import net.talvivo.showfa.webservice.param.TFHairStyleCenterParam;
import net.talvivo.showfa.webservice.param.TFLoginParam;
import net.talvivo.showfa.webservice.param.TFSearchStoreParam;
import net.talvivo.showfa.webservice.response2.SearchStoreResponse;
import net.talvivo.showfa.webservice.response2.UserAccountResponse;
import net.talvivo.showfa.webservice.response2.UserLoginResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's web-service code against the stand-in backend (stubs/server), which the build starts. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    @Test
    public void registeredUserLogsInAndReadsItsAccount() throws Exception {
        String email = "mei" + System.nanoTime() + "@example.com";
        Map<String, String> text = new LinkedHashMap<String, String>();
        text.put("email", email);
        text.put("password", "secret1");
        text.put("nickname", "Mei");
        text.put("gender", "2");
        File avatar = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            out.write(new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        }
        HashMap<String, File> files = new HashMap<String, File>();
        files.put("avatar", avatar);

        JSONObject registered = new JSONObject(MultipartUploader.upload("https://service.example//api/user_register", text, files));
        assertEquals(10000, registered.getJSONObject("message").getInt("message_code"));
        String userId = registered.getJSONObject("user").getString("user_id");

        TFLoginParam login = new TFLoginParam();
        login.setPhone(email);
        login.setPassword("secret1");
        UserLoginResponse logged = (UserLoginResponse) send(h -> manager().post(LoginFactory.getUrl(), login, h), new LoginFactory());
        assertEquals(10000, logged.getMessageCode());
        HairstylistProfile user = logged.getUser();
        assertEquals(userId, user.getName());
        assertEquals(1, user.getLevel());

        TFHairStyleCenterParam center = new TFHairStyleCenterParam();
        center.setId(user.getName());
        center.setType(user.getLevel());
        center.setAccessToken(user.getPhone());
        UserAccountResponse account = (UserAccountResponse) send(
                h -> manager().get("http://service.example//api/account_detail", center, h), new FeedbackFactory());
        assertEquals(10000, account.getMessageCode());
        HairstylistProfile profile = (HairstylistProfile) account.getAccount();
        assertEquals(userId, profile.getName());
        assertEquals("Mei", profile.getAvatarUrl());
        assertEquals(email, profile.getShopName());
        assertTrue(profile.getImageUrl().endsWith(".jpg"));
    }

    @Test
    public void refusedLoginCarriesTheServersCodeAndText() throws Exception {
        TFLoginParam login = new TFLoginParam();
        login.setPhone("alice@example.com");
        login.setPassword("not her password");
        UserLoginResponse refused = (UserLoginResponse) send(h -> manager().post(LoginFactory.getUrl(), login, h), new LoginFactory());
        assertEquals(10003, refused.getMessageCode());
        assertEquals("Wrong account or password", refused.getMessageContent());
    }

    @Test
    public void storeSearchPages() throws Exception {
        Set<Integer> seen = new HashSet<Integer>();
        int total = 0;
        for (int page = 0; page < 2; page++) {
            TFSearchStoreParam search = new TFSearchStoreParam();
            search.setCityCode("0755");
            search.setPageIndex(page);
            search.setPageSize(10);
            SearchStoreResponse reply = (SearchStoreResponse) send(
                    h -> manager().post(StoresListFactory.getUrl(), search, h), new StoresListFactory());
            total = reply.getTotal();
            assertTrue(total > 10);
            assertEquals(page == 0 ? 10 : total - 10, reply.getStores().size());
            for (Object store : reply.getStores())
                assertTrue(seen.add(((ProductInfo) store).getProductId()));
        }
        assertEquals(total, seen.size());
        assertFalse(seen.contains(0));
    }

    private static RequestManager manager() {
        return RequestManager.getInstance(RuntimeEnvironment.getApplication());
    }

    interface Sender {
        void send(ResponseHandler handler);
    }

    /** Sends one request and returns what onSuccess received, running the main looper until onFinish. */
    private static BaseFlags send(Sender sender, ResponseHandler handler) throws InterruptedException {
        List<Object> events = new ArrayList<Object>();
        handler.setListener(new ResponseCallback() {
            public void onStart(ResponseHandler h) { }
            public void onSuccess(ResponseHandler h, BaseFlags flags) { events.add(flags); }
            public void onFailure(ResponseHandler h, Throwable t) { events.add(t); }
            public void onFinish() { events.add("finish"); }
        });
        sender.send(handler);
        for (int i = 0; i < 400 && !events.contains("finish"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(events), events.size() == 2 && events.get(0) instanceof BaseFlags);
        return (BaseFlags) events.get(0);
    }
}
