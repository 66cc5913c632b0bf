/*
 * Tests the array and object JSON network services against a local HTTP server. The server logs
 * each request's method, URI, content type and body in seen. It answers /array with a JSON array,
 * /object with a JSON object, /missing with 404 and any other path with an HTML page. Recorder
 * implements both callback interfaces, maps each tag to one name and notes whether it ran on the
 * main thread; await idles the looper until a callback arrives.
 */
package com.ixtarex.foxcore.util.WebDataService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonNetworkServiceTest {

    private HttpServer server;
    private String base;
    private final List<String> seen = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which is why base is built from getAddress
        // after the server starts.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // The request body is read in full before the reply, so the form that was posted
                // can be compared exactly.
                for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
                // The handler runs on a server thread while the test reads seen, so writes are
                // synchronized.
                synchronized (seen) {
                    seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                            + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body.toString("UTF-8"));
                }
                String path = exchange.getRequestURI().getPath();
                String reply = path.equals("/array") ? "[{\"country_code\":\"AR\"}]"
                        : path.equals("/object") ? "{\"poll\":{\"@succes\":\"1\"}}" : "<html>error</html>";
                byte[] bytes = reply.getBytes("UTF-8");
                // Only /missing gets a 404. Its body is still the HTML page, sent with its byte
                // length.
                exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Records which callback ran, with what, and whether it ran on the main thread. */
    static class Recorder implements JsonArrayNetworkService.JsonRequestFoxSports, JsonObjectNetworkService.JsonRequestFoxSports {
        final List<String> calls = new ArrayList<>();
        Object result;
        boolean onMainThread;

        /**
         * calls keeps every callback name, but result and onMainThread hold only the latest call.
         */
        private void record(String name, Object r) {
            calls.add(name);
            result = r;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        public void JsonArray_Normal_RequestComplete(JSONArray r) { record("Normal", r); }
        public void JsonArray_Top_RequestComplete(JSONArray r) { record("Top", r); }
        public void JsonArray_Bottom_RequestComplete(JSONArray r) { record("Bottom", r); }
        public void JsonArray_DefaultConfiguration_RequestComplete(JSONArray r) { record("DefaultConfiguration", r); }
        public void JsonArray_Debug_RequestComplete(JSONArray r) { record("Debug", r); }
        public void JsonArray_ParseChannels_RequestComplete(JSONArray r) { record("ParseChannels", r); }
        public void JsonArray_UpdateList_RequestComplete(JSONArray r) { record("UpdateList", r); }
        public void JsonArray_No_Request() { record("No_Request", null); }
        public void JSONObject_Normal_RequestComplete(JSONObject r) { record("Normal", r); }
        public void JSONObject_Top_RequestComplete(JSONObject r) { record("Top", r); }
        public void JSONObject_Bottom_RequestComplete(JSONObject r) { record("Bottom", r); }
        public void JSONObject_DefaultConfiguration_RequestComplete(JSONObject r) { record("DefaultConfiguration", r); }
        public void JSONObject_Debug_RequestComplete(JSONObject r) { record("Debug", r); }
        public void JSONObject_ParseChannels_RequestComplete(JSONObject r) { record("ParseChannels", r); }
        public void JSONObject_UpdateList_RequestComplete(JSONObject r) { record("UpdateList", r); }
        public void JSONObject_No_Request() { record("No_Request", null); }

        void await() throws InterruptedException {
            // Up to 500 rounds of about 10 ms, roughly five seconds. Each round idles the main
            // looper, where callbacks are posted. On timeout it returns quietly and leaves the
            // failure to the assertions.
            for (int i = 0; i < 500 && calls.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (calls.isEmpty()) Thread.sleep(10);
            }
        }
    }

    @Test
    public void postSendsTheFormAndTheArrayReachesTheTaggedCallbackOnTheMainThread() throws Exception {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("country_code", "AR"));
        // The accent and ampersand check the encoding: ú is sent as UTF-8 %C3%BA, a space as + and
        // & as %26.
        params.add(new BasicNameValuePair("category", "Fútbol & más"));
        Recorder recorder = new Recorder();

        JsonArrayNetworkService.SetJsonNetworkService(recorder, base + "/array", ServiceHandler.POST, params, CallbacksTags.Callback_Top_Request);
        // Callbacks are posted to the main looper, so none can run before it is idled.
        assertTrue("no callback runs before the main looper does", recorder.calls.isEmpty());
        recorder.await();

        assertEquals("[Top]", recorder.calls.toString());
        assertTrue(recorder.onMainThread);
        assertEquals("AR", ((JSONArray) recorder.result).getJSONObject(0).getString("country_code"));
        assertEquals("POST /array application/x-www-form-urlencoded; charset=UTF-8 country_code=AR&category=F%C3%BAtbol+%26+m%C3%A1s",
                seen.get(0));
    }

    @Test
    public void getWithoutParamsReachesTheNormalObjectCallback() throws Exception {
        Recorder recorder = new Recorder();

        // A GET with null params keeps its query string in the URI.
        JsonObjectNetworkService.SetJsonNetworkService(recorder, base + "/object?poll=7", ServiceHandler.GET, null, CallbacksTags.Callback_Normal_Request);
        recorder.await();

        assertEquals("[Normal]", recorder.calls.toString());
        assertEquals("1", ((JSONObject) recorder.result).getJSONObject("poll").getString("@succes"));
        assertTrue(seen.get(0).startsWith("GET /object?poll=7 "));
    }

    @Test
    public void aReplyThatIsNotJsonArrivesAsNullAndNoReplyEndsInNoRequest() throws Exception {
        Recorder notJson = new Recorder();
        // A 200 reply that is HTML still reaches the tagged array callback, but with a null
        // result.
        JsonArrayNetworkService.SetJsonNetworkService(notJson, base + "/page", ServiceHandler.POST, null, CallbacksTags.Callback_default_configuration);
        notJson.await();
        assertEquals("[DefaultConfiguration]", notJson.calls.toString());
        assertNull(notJson.result);

        Recorder missing = new Recorder();
        // A 404 reply ends in No_Request instead of the tagged callback.
        JsonObjectNetworkService.SetJsonNetworkService(missing, base + "/missing", ServiceHandler.POST, null, CallbacksTags.Callback_default_configuration);
        missing.await();
        assertEquals("[No_Request]", missing.calls.toString());
    }
}
