/*
 * Checks the Https helper against a mock server. The sync calls must send query parameters,
 * headers, a URL-encoded form and a JSON body with the right content types, and return the
 * response body. A cache-only GET must return null without any request. A non-success status must
 * make the sync call return null and the async call report a ReporterException with the status
 * code and body.
 */
package com.oz.reporter.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.collection.ArrayMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpsTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    /**
     * Builds a one-entry ArrayMap, used for params, headers and form fields.
     */
    private static ArrayMap<String, String> map(String key, String value) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    public void syncCallsSendQueryHeadersFormAndJson() throws Exception {
        server.enqueue(new MockResponse().setBody("got"));
        server.enqueue(new MockResponse().setBody("form"));
        server.enqueue(new MockResponse().setBody("json"));
        ArrayMap<String, String> params = map("a", "1");
        params.put("b", "2");

        assertEquals("got", Https.getSync(server.url("/get").toString(), params, map("X-Token", "t")));
        RecordedRequest get = server.takeRequest();
        // Both params are appended to the path as a query string.
        assertEquals("GET /get?a=1&b=2", get.getMethod() + " " + get.getPath());
        // The third map is sent as request headers.
        assertEquals("t", get.getHeader("X-Token"));

        // Form values are percent-encoded, so the space in "o z" is sent as %20.
        assertEquals("form", Https.postSync(server.url("/form").toString(), map("name", "o z")));
        RecordedRequest form = server.takeRequest();
        assertEquals("application/x-www-form-urlencoded", form.getHeader("Content-Type"));
        assertEquals("name=o%20z", form.getBody().readUtf8());

        assertEquals("json", Https.postSyncForJSonParam(server.url("/json").toString(), "{\"k\":1}"));
        RecordedRequest json = server.takeRequest();
        // The JSON body is sent as is, with a UTF-8 JSON content type.
        assertEquals("application/json; charset=utf-8", json.getHeader("Content-Type"));
        assertEquals("{\"k\":1}", json.getBody().readUtf8());
    }

    @Test
    public void cacheFlagAnswersFromTheCacheOnlySoNothingIsFetched() throws Exception {
        // With the cache flag the call is answered from the cache only. With nothing cached it
        // returns null, and the server sees no request.
        assertNull(Https.getSync(server.url("/get").toString(), map("a", "1"), true));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void nonSuccessAnswerGivesNullOrFailedWithTheStatus() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        server.enqueue(new MockResponse().setResponseCode(503).setBody("busy"));
        // A 404 gives null from the sync call rather than an exception.
        assertNull(Https.postSyncForJSonParam(server.url("/json").toString(), "{}"));

        final BlockingQueue<Exception> failures = new ArrayBlockingQueue<>(1);
        Https.postAsyncForJSonParam(server.url("/json").toString(), "{}", new HttpCallback<String>() {
            public void success(String result) {
            }

            public void failed(Exception e) {
                failures.add(e);
            }
        });
        // The failure carries the 503 as its code and the response body as its message.
        ReporterException failure = (ReporterException) failures.poll(10, TimeUnit.SECONDS);
        assertEquals(503, failure.code);
        assertEquals("busy", failure.getMessage());
    }
}
