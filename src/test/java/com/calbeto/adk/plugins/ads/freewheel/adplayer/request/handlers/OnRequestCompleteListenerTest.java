/*
 * Robolectric test of OnRequestCompleteListener using hand-made IConstants and IEvent stubs. A
 * request-complete event whose success entry is "true" must release a thread blocked in
 * waitForCompletion and mark completion. A failed or unrelated event must go to the error handler
 * instead, and the errors list collects whatever is passed there.
 */
package com.calbeto.adk.plugins.ads.freewheel.adplayer.request.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;

@RunWith(RobolectricTestRunner.class)
public class OnRequestCompleteListenerTest {
    /**
     * Only the two constants the listener reads are stubbed. Their strings are the type and data
     * key the stub events use.
     */
    private final IConstants constants = new IConstants() {
        @Override public String INFO_KEY_SUCCESS() { return "success"; }
        @Override public String EVENT_REQUEST_COMPLETE() { return "requestComplete"; }
    };
    private final List<Exception> errors = new ArrayList<>();
    /**
     * errors::add is the error handler, so errors.size() counts the failures reported.
     */
    private final OnRequestCompleteListener listener = new OnRequestCompleteListener(constants, errors::add);

    private static IEvent event(String type, Object success) {
        return new IEvent() {
            @Override public String getType() { return type; }
            @Override public Map<String, Object> getData() { return Map.of("success", success); }
        };
    }

    @Test
    public void successfulRequestReleasesTheWaitingThread() throws Exception {
        Thread waiter = new Thread(() -> {
            try {
                listener.waitForCompletion();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        waiter.start();
        // The success value is the String "true", not a Boolean, and the test expects this form to
        // count as success.
        listener.run(event("requestComplete", "true"));
        // The join is bounded: if the waiter were never released it would still be alive after 5
        // s, and the assertion below fails instead of the test hanging.
        waiter.join(5000);
        assertFalse(waiter.isAlive());
        assertTrue(listener.isComplete());
        assertTrue(errors.isEmpty());

        // setupLatch rearms the listener, after which isComplete reads false again.
        listener.setupLatch();
        assertFalse(listener.isComplete());
    }

    @Test
    public void failedRequestOrOtherEventGoesToTheHandler() {
        // A Boolean false, and an event of another type, are each expected to add exactly one
        // error.
        listener.run(event("requestComplete", false));
        listener.run(event("adImpression", "true"));
        assertEquals(2, errors.size());
        assertFalse(listener.isComplete());
    }
}
