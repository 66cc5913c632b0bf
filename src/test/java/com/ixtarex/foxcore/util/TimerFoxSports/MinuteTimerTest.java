/*
 * Checks that starting the timer twice still leaves one timer, which cancel stops: once cancelled,
 * the number of callback runs stays fixed for 600 ms.
 */
package com.ixtarex.foxcore.util.TimerFoxSports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixtarex.foxsports.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinuteTimerTest {

    @Test
    public void aSecondStartStillLeavesOneTimerForCancelToStop() throws InterruptedException {
        int[] calls = {0};
        MinuteTimer timer = new MinuteTimer(() -> calls[0]++, 100);
        timer.start();
        timer.start();
        assertTrue(AppRunner.until(() -> calls[0] >= 2, 5000));

        timer.cancel();
        // The sleep lets a tick already in flight post its callback, and idle runs it, so the
        // baseline count is final.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        int seen = calls[0];
        AppRunner.until(() -> false, 600);
        assertEquals(seen, calls[0]);
    }
}
