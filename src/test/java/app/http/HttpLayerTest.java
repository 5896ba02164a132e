/*
 * Exercises RequestManager, ResponseHandler, response parsing and MultipartUploader against an
 * in-process HTTP server. The server stores each request's query, body and Content-Type in a
 * shared map and always answers with the same JSON envelope followed by a second line. Each test
 * sends through RequestManager or the uploader, then checks what the server received and what
 * reached the handler's listener. Handler callbacks arrive on the Robolectric main looper, so the
 * run helper pumps that looper until finish arrives.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.talvivo.showfa.webservice.factory.StoresListFactory;
import net.talvivo.showfa.webservice.param.TFLoginParam;
import net.talvivo.showfa.webservice.response.SearchStoreResponse;
import net.talvivo.showfa.webservice.response.StoreListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The transport layer against a small server on 127.0.0.1 that records what it receives. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    private HttpServer server;
    private String base;
    /**
     * The server thread writes this map and the tests read it. Each request overwrites all three
     * keys, so only the last request's values remain.
     */
    private final Map<String, String> received = new HashMap<String, String>();

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for a free port, so separate runs do not collide; a backlog of 0
        // takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            synchronized (received) {
                received.put("query", exchange.getRequestURI().getRawQuery());
                received.put("body", new String(body, StandardCharsets.UTF_8));
                received.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
            }
            // Any path ending in /broken gets status 500 to drive the failure path; the body is
            // the same either way.
            int status = path.endsWith("/broken") ? 500 : 200;
            // The text after the newline lets the multipart test check that upload returns only
            // the first line of a reply.
            byte[] reply = ("{\"message\":{\"message_code\":10000,\"message_content\":\"ok\"},"
                    + "\"page\":{\"current_page\":0,\"total\":7},\"stores\":[]}\nsecond line")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // The real port is known only after the server starts, so the loopback base address is
        // built from it here.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * GET puts the pairs in the query and POST puts them in a form-encoded body. Password is still
     * null during the GET, so it must not appear there.
     */
    @Test
    public void paramsGoAsOwnFieldPairsByGetAndPostWithoutNullFields() throws Exception {
        TFLoginParam param = new TFLoginParam();
        param.setPhone("13800000000");
        RequestManager manager = RequestManager.getInstance(RuntimeEnvironment.getApplication());

        run(h -> manager.get(base + "/api/x", param, h), new StoresListFactory());
        assertEquals("phone=13800000000", received.get("query"));

        // The space tests form encoding: "a b" must arrive as a+b.
        param.setPassword("a b");
        run(h -> manager.post(base + "/api/x", param, h), new StoresListFactory());
        String body = received.get("body");
        assertTrue(body, body.contains("phone=13800000000") && body.contains("password=a+b"));
        assertTrue(received.get("type").startsWith("application/x-www-form-urlencoded"));
    }

    /**
     * Expects exactly this order: start, then the parsed reply object, then finish. Total 7 comes
     * from page.total in the canned reply.
     */
    @Test
    public void handlerReportsStartSuccessWithParsedReplyThenFinish() throws Exception {
        RequestManager manager = RequestManager.getInstance(RuntimeEnvironment.getApplication());
        List<Object> events = run(h -> manager.get(base + "/api/stores_list", h), new StoresListFactory());

        assertEquals("start", events.get(0));
        SearchStoreResponse reply = (SearchStoreResponse) events.get(1);
        assertEquals(10000, reply.getMessageCode());
        assertEquals("ok", reply.getMessageContent());
        assertEquals(7, reply.getTotal());
        assertEquals("finish", events.get(2));
    }

    /**
     * A 500 status must reach onFailure with an HttpResponseException and no onSuccess, still
     * between start and finish. Null params are accepted.
     */
    @Test
    public void handlerReportsFailureOnANon200Status() throws Exception {
        RequestManager manager = RequestManager.getInstance(RuntimeEnvironment.getApplication());
        List<Object> events = run(h -> manager.post(base + "/api/broken", null, h), new StoresListFactory());

        assertEquals(3, events.size());
        assertEquals("start", events.get(0));
        assertTrue(events.get(1) instanceof org.apache.http.client.HttpResponseException);
        assertEquals("finish", events.get(2));
    }

    /**
     * Parsing happens in the constructor. A message_code given as the string 20001 still reads as
     * the int 20001, and a reply that has only message keeps its code but sets parseFailed.
     */
    @Test
    public void envelopeIsReadAndAMissingRequiredKeySetsTheParseFlag() {
        StoreListResponse ok = new StoreListResponse("{\"message\":{\"message_code\":\"20001\","
                + "\"message_content\":\"no\"},\"page\":{\"current_page\":1,\"total\":3},\"stores\":[]}");
        assertEquals(20001, ok.getMessageCode());
        assertEquals("no", ok.getMessageContent());
        assertEquals(3, ok.getTotal());
        assertFalse(ok.parseFailed);

        StoreListResponse missing = new StoreListResponse("{\"message\":{\"message_code\":10000}}");
        assertEquals(10000, missing.getMessageCode());
        assertTrue(missing.parseFailed);
    }

    /**
     * upload returns only the first reply line, so the canned second line must be absent. The body
     * is checked for the text part's exact CRLF layout and for the file part's disposition.
     */
    @Test
    public void multipartSendsTextAndFilePartsAndReturnsTheFirstLine() throws Exception {
        File image = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[] {1, 2, 3});
        }
        Map<String, String> text = new LinkedHashMap<String, String>();
        text.put("nickname", "Mei");
        HashMap<String, File> files = new HashMap<String, File>();
        files.put("avatar", image);

        String reply = MultipartUploader.upload(base + "/api/user_register", text, files);

        assertTrue(reply.startsWith("{\"message\"") && !reply.contains("second line"));
        String body = received.get("body");
        assertTrue(received.get("type").startsWith("multipart/form-data"));
        assertTrue(body, body.contains("name=\"nickname\"\r\n\r\nMei\r\n"));
        assertTrue(body, body.contains("name=\"avatar\"; filename=\"avatar.jpg\""));
    }

    /**
     * Lets each test pass either a get or a post call as a lambda that receives the handler.
     */
    interface Sender {
        void send(ResponseHandler handler);
    }

    /** Sends one request and collects the callbacks, in order, as the main looper delivers them. */
    private static List<Object> run(Sender sender, ResponseHandler handler) throws InterruptedException {
        // Only main-looper callbacks add to this list, and idle() runs them on this thread, so the
        // list needs no locking.
        List<Object> events = new ArrayList<Object>();
        handler.setListener(new ResponseCallback() {
            public void onStart(ResponseHandler h) { events.add("start"); }
            public void onSuccess(ResponseHandler h, BaseFlags flags) { events.add(flags); }
            public void onFailure(ResponseHandler h, Throwable t) { events.add(t); }
            public void onFinish() { events.add("finish"); }
        });
        sender.send(handler);
        // Polls up to 200 times at 25 ms, about 5 seconds, idling the looper so posted callbacks
        // run. If finish never arrives, the partial list is returned and the asserts fail.
        for (int i = 0; i < 200 && !events.contains("finish"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Stops when read returns 0 or -1 and copies only the n bytes filled on each pass.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
