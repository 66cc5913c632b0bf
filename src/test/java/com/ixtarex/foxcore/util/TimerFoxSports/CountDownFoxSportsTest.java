/*
 * Checks that a countdown given its own date pattern parses an end time two hours ahead and writes
 * the time left to its TextView as "Faltan HH:MM:SS" once the main looper runs.
 */
package com.ixtarex.foxcore.util.TimerFoxSports;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CountDownFoxSportsTest {

    @Test
    public void aCountdownWithItsOwnDateFormatShowsTheTimeLeft() {
        TextView left = new TextView(RuntimeEnvironment.getApplication());
        // The end time is formatted with the same pattern the countdown is given, to minute
        // precision, so the time left comes out just under two hours.
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 2 * 3600000L));
        new CountDownFoxSports(end, "yyyy-MM-dd HH:mm", left, () -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(left.getText().toString(), left.getText().toString().matches("Faltan \\d\\d:\\d\\d:\\d\\d"));
    }
}
