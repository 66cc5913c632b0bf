/*
 * Turns FreeWheel request events into a one-shot completion signal that another thread can block
 * on. run() counts the latch down only for a request-complete event whose success flag parses as
 * true, and reports every other event to the handler's onError. waitForCompletion() blocks on
 * whichever latch is current, and isComplete() polls it. setupLatch() releases any waiters before
 * swapping in a fresh latch, so each new request needs a setupLatch() call first.
 */
package com.calbeto.adk.plugins.ads.freewheel.adplayer.request.handlers;

import com.calbeto.adk.plugins.ads.freewheel.adplayer.FreewheelAdPlayer;
import com.calbeto.util.log.debug.Debug;

import java.util.concurrent.CountDownLatch;

import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;

public class OnRequestCompleteListener implements IEventListener {
    /**
     * Volatile because setupLatch() replaces the latch while other threads may be reading it in
     * waitForCompletion() or isComplete().
     */
    private volatile CountDownLatch latch;
    private FreewheelAdPlayer.FWAdHandler handler;
    private IConstants fwConstants;

    public OnRequestCompleteListener(IConstants fwConstants, FreewheelAdPlayer.FWAdHandler handler){
        this.fwConstants = fwConstants;
        this.latch = new CountDownLatch(1);
        this.handler = handler;
    }

    @Override
    public void run(IEvent e) {
        String eType = e.getType();
        String eSuccess = e.getData().get(fwConstants.INFO_KEY_SUCCESS()).toString();

        if(fwConstants!=null){
            // Boolean.valueOf is true only for "true" in any case, so any other success value
            // takes the error path.
            if(fwConstants.EVENT_REQUEST_COMPLETE().equals(eType) && Boolean.valueOf(eSuccess)) {
                Debug.get().info("Request completed successfully, releasing Freewheel request complete latch", getClass().getSimpleName());
                latch.countDown();
            }
            else {
                Debug.get().error("Request failed. Throwing error.", getClass().getSimpleName());
                handler.onError(new Exception("Freewheel request failed."));
            }
        }
    }

    public void waitForCompletion() throws InterruptedException {
        latch.await();
    }

    public void setupLatch(){
        // Draining the old latch first wakes any thread still waiting on it rather than leaving it
        // blocked forever.
        while(latch.getCount() > 0)
            latch.countDown();
        latch = new CountDownLatch(1);
    }

    public boolean isComplete(){
        return latch.getCount() < 1;
    }
}
