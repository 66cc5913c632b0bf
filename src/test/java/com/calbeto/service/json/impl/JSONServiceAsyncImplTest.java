/*
 * Tests the asynchronous JSON fetch: get starts a background task that downloads and parses a
 * document, and the callback then hears success, failure or cancellation on the main thread. The
 * shared callback logs the name of each call and keeps the values from success and cancellation,
 * so a test can check both the order and the content. The converted URI is the one fetched, while
 * the original URI is only carried through into the value.
 */
package com.calbeto.service.json.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calbeto.service.json.api.JSONService;
import com.calbeto.service.json.api.JSONServiceValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JSONServiceAsyncImplTest {
    private final PausedExecutorService background = new PausedExecutorService();
    private final List<String> calls = new ArrayList<>();
    private final List<JSONServiceValue> values = new ArrayList<>();
    private final JSONService.Callback callback = new JSONService.Callback() {
        @Override public void onSuccess(JSONServiceValue value) { calls.add("success"); values.add(value); }
        @Override public void onFailure(Throwable caught) { calls.add("failure"); }
        @Override public void onCancelled(JSONServiceValue value) { calls.add("cancelled"); values.add(value); }
    };

    @Before
    public void setUp() {
        StandInServer.start();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    private void finishBackgroundWork() {
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fetchesAndParsesTheDocument() throws Exception {
        URI converted = URI.create("http://localhost/static/player-feed.json");
        URI original = URI.create("http://feed.example/player-feed");
        new JSONServiceAsyncImpl().get(converted, original, callback);
        // No callback runs until the background task and the main looper have both run.
        assertTrue(calls.isEmpty());

        finishBackgroundWork();
        assertEquals(List.of("success"), calls);
        assertEquals("http://localhost/static/playlist.smil", values.get(0).getValue().getString("smil"));
        // The value carries the original URI, not the converted one that was fetched.
        assertEquals(original, values.get(0).getOriginalReleaseURI());
    }

    @Test
    public void missingDocumentIsAFailure() {
        // A missing document ends in onFailure. A null original URI is accepted.
        new JSONServiceAsyncImpl().get(URI.create("http://localhost/static/none.json"), null, callback);
        finishBackgroundWork();
        assertEquals(List.of("failure"), calls);
    }

    @Test
    public void cancellingTellsTheCallbackOnceWhetherOrNotTheTaskHasRun() {
        URI converted = URI.create("http://localhost/static/player-feed.json");
        JSONService service = new JSONServiceAsyncImpl();

        // Cancelling before the task runs reports cancelled once, and runAll afterwards brings no
        // success.
        service.get(converted, converted, callback).cancel();
        finishBackgroundWork();
        assertEquals(List.of("cancelled"), calls);

        JSONService.CallbackRegistration finished = service.get(converted, converted, callback);
        finishBackgroundWork();
        finished.cancel();
        // Cancelling after success still reports cancelled, so the list reads cancelled, success,
        // cancelled.
        assertEquals(List.of("cancelled", "success", "cancelled"), calls);
        // Values 0 and 2 come from the two cancellations and carry no JSON; value 1 is the
        // success.
        assertNull(values.get(0).getValue());
        assertNull(values.get(2).getValue());
    }
}
