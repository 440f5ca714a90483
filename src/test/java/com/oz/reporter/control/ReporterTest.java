/*
 * Runs the reporter end to end against a mock collection server. Each test first enqueues
 * responses, then inits with a project and delay, and rebinds the post url to the server. It then
 * triggers events or posts and checks the received JSON bodies, the callback order, the timing and
 * the stored rows. Posts run on pool threads, so checks block on takeRequest or poll the rows
 * instead of reading them right away. Responses are consumed in request order, which is why each
 * test enqueues them before anything is sent.
 */
package com.oz.reporter.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.oz.reporter.Waits;
import com.oz.reporter.config.ReporterConfig;
import com.oz.reporter.database.entity.ReporterEntity;
import com.oz.reporter.database.manager.SharedPreferencesHelper;
import com.oz.reporter.http.ReporterApi;
import com.oz.reporter.util.TimeUtil;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ReporterTest {
    /**
     * As a JUnit rule the server starts before each test and shuts down after it, so queued
     * responses never leak between tests.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    /** Starts the reporter as an app does, then points it at the test server. */
    private void init(String project, int delay) throws Exception {
        Reporter.init(RuntimeEnvironment.getApplication(), project, delay);
        // Joins the resend thread started by init, so its work is over before this test sends or
        // counts anything.
        Waits.awaitResend();
        // Set after init, so every later post in the test reaches the mock server.
        ReporterConfig.getInstance().url = server.url("/collect").toString();
    }

    private JSONObject nextPost() throws Exception {
        // Waits up to ten seconds. On timeout takeRequest returns null and getBody then throws,
        // failing the test.
        return new JSONObject(server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8());
    }

    @Test
    public void initThenEventIsPostedAndItsRowDeletedOnSuccess() throws Exception {
        // Queued before anything is sent, so the event's post gets this 200 answer.
        server.enqueue(new MockResponse().setBody("ok"));
        init("shop", ReporterConfig.TYPE_EVENT_TIME_NOW);
        assertEquals("shop", ReporterConfig.getInstance().getProject());
        // The project given to init is also persisted in the settings.
        assertEquals("shop", SharedPreferencesHelper.getProjectName());

        // A user property set once appears as a top-level field of each later event's JSON, as
        // "plan" does below.
        Reporter.setUserProperty("plan", "free");
        Reporter.event("buy", "item", "sword");
        JSONObject json = nextPost();
        assertEquals("shop", json.getString("project"));
        assertEquals("free", json.getString("plan"));
        assertEquals("buy", json.getString("event_name"));
        // A key and value become a one-element event_param array of key/value objects.
        assertEquals("[{\"key\":\"item\",\"value\":\"sword\"}]", json.getJSONArray("event_param").toString());
        // The successful post deletes the event's stored row, so polling for zero rows must
        // succeed.
        assertEquals(0, Waits.awaitRows(0).size());
    }

    @Test
    public void delayGivenAtInitHoldsPostJsonButNotPostJsonNoDelay() throws Exception {
        server.enqueue(new MockResponse().setBody("first"));
        server.enqueue(new MockResponse().setBody("second"));
        // A 1500 ms delay, so postJson is held while postJsonNoDelay is not.
        init("news", 1500);
        final List<String> calls = new ArrayList<>();
        long start = System.currentTimeMillis();
        ReporterApi.postJson(ReporterConfig.getInstance().getUrl(), "{\"n\":\"held\"}", new ReporterApi.ReporterCallBack<String>() {
            public void start() {
                calls.add("start");
            }

            public void success(String result) {
                calls.add("success " + result);
            }

            public void failed(Exception e) {
                calls.add("failed");
            }
        });
        // Sent after the held post, with a null callback, yet it is the first to arrive.
        ReporterApi.postJsonNoDelay(ReporterConfig.getInstance().getUrl(), "{\"n\":\"now\"}", null);

        assertEquals("now", nextPost().getString("n"));
        // The undelayed post arrived before the 1.5 s buffer elapsed.
        assertTrue(System.currentTimeMillis() - start < 1500);
        // The held post takes the second queued answer, because the server answers in arrival
        // order.
        assertEquals("held", nextPost().getString("n"));
        assertTrue(System.currentTimeMillis() - start >= 1500);
        // Gives the held post's callback time to run before its calls are read.
        Thread.sleep(300);
        // start, then success with "second", and no failed call. "first" answered the undelayed
        // post.
        assertEquals("[start, success second]", calls.toString());
    }

    @Test
    public void failedEventStaysStoredAndIsResentThenDeleted() throws Exception {
        // 500 first, so the event's post fails and its row is kept. The 200 then answers the
        // resend.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("ok"));
        init("resend", ReporterConfig.TYPE_EVENT_TIME_NOW);
        Reporter.event("lost", 1);
        String body = server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8();
        // Lets the failure handling finish before the rows are polled.
        Thread.sleep(500);
        List<ReporterEntity> rows = Waits.awaitRows(1);
        assertEquals(1, rows.size());
        // The stored row holds exactly the body that was posted, so a resend repeats it byte for
        // byte.
        assertEquals(body, rows.get(0).reporterJson);

        // as the next init would, once its 120 s window has passed
        SharedPreferencesHelper.putLastLessTime(0);
        // Resends the stored row. The 200 answer deletes it, leaving the table empty.
        ReporterControl.postLastEventList();
        assertEquals(body, server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8());
        assertEquals(0, Waits.awaitRows(0).size());
    }

    @Test
    public void everyEventCarriesItsNameAndTimeAFreshLogIdAndTheSameMid() throws Exception {
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        init("json", ReporterConfig.TYPE_EVENT_TIME_NOW);
        Thread.sleep(20);
        long sent = System.currentTimeMillis();
        Reporter.event("open");
        Reporter.event("sound", true);
        JSONObject first = nextPost();
        JSONObject second = nextPost();
        // The two posts run on pool threads, so arrival order is not fixed. Each body is matched
        // by its event name instead.
        JSONObject open = first.getString("event_name").equals("open") ? first : second;
        JSONObject sound = open == first ? second : first;
        assertEquals("open", open.getString("event_name"));
        // An event with no parameters carries no event_param key at all.
        assertFalse(open.has("event_param"));
        assertEquals("sound", sound.getString("event_name"));
        // A single value goes under the key "result" and keeps its JSON type, boolean true rather
        // than a string.
        assertEquals("[{\"key\":\"result\",\"value\":true}]", sound.getJSONArray("event_param").toString());
        // logid is new per event, while mid is the same user id on every event.
        assertNotEquals(open.getString("logid"), sound.getString("logid"));
        assertEquals(open.getString("mid"), sound.getString("mid"));
        // event_ts is epoch milliseconds sent as a string. event_localdate is the same instant
        // formatted in the default time zone.
        long ts = Long.parseLong(open.getString("event_ts"));
        assertTrue(ts >= sent);
        assertEquals(TimeUtil.getDate(ts), open.getString("event_localdate"));
    }

    @Test
    public void logSwitchTurnsTheLibraryLogsOffAndOn() throws Exception {
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        String url = server.url("/collect").toString();
        // The switch is a static flag, so it stays in force for later code in this JVM.
        Reporter.setLogEnable(false);
        ReporterApi.postJsonNoDelay(url, "{}", null);
        // Waits for the request and then for its handling, so any log it would write is already
        // captured.
        server.takeRequest(10, TimeUnit.SECONDS);
        Thread.sleep(300);
        assertTrue(ShadowLog.getLogsForTag("ReporterApi").isEmpty());

        Reporter.setLogEnable(true);
        ReporterApi.postJsonNoDelay(url, "{}", null);
        // The start message is logged when postJsonNoDelay is called, so it is present without
        // waiting for the request.
        assertEquals("postJsonNoDelay-start{}", ShadowLog.getLogsForTag("ReporterApi").get(0).msg);
    }
}
