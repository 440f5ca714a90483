/*
 * Shows the library used the way an app uses it. It inits with a project, points the url at a
 * local server, sets a user property, and fires events with no parameter, a single value, a
 * key/value pair and a map. It then prints the four bodies the server receives and how many rows
 * remain stored. The server answers every request with "ok", so each post succeeds and its row is
 * deleted.
 */
package com.oz.reporter.example;

import com.oz.reporter.Waits;
import com.oz.reporter.config.ReporterConfig;
import com.oz.reporter.control.Reporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The library's example: an app's part, with Robolectric as the host app and okhttp's
 * MockWebServer as the collection server. Run it with: mvn -q test -Dtest=ReporterExample
 */
@RunWith(RobolectricTestRunner.class)
public class ReporterExample {

    @Test
    public void run() throws Exception {
        MockWebServer server = new MockWebServer();
        // A dispatcher, unlike enqueue, answers any number of requests, so no response has to be
        // queued per event.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("ok");
            }
        });
        server.start();

        // The two-argument init, with no delay value.
        Reporter.init(RuntimeEnvironment.getApplication(), "example");
        // Replaces the url after init, so every later post goes to the mock server.
        ReporterConfig.getInstance().url = server.url("/collect").toString();
        Reporter.setUserProperty("plan", "free");

        Reporter.event("app_open");
        Reporter.event("level_up", 3);
        Reporter.event("purchase", "item", "sword");
        // A map sends several parameters in one event.
        HashMap<String, Object> settings = new HashMap<>();
        settings.put("sound", true);
        settings.put("volume", 7);
        Reporter.event("settings", settings);

        // One request per event. Each wait is up to ten seconds, and a null request on timeout
        // throws here.
        for (int i = 0; i < 4; i++) {
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            System.out.println("server received: " + request.getBody().readUtf8());
        }
        // Successful posts delete their rows, so this polls until none are left.
        System.out.println("rows still stored: " + Waits.awaitRows(0).size());
        server.shutdown();
    }
}
