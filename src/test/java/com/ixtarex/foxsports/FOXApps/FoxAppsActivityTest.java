/*
 * Opens the other-apps screen from the first screen and waits until the first slot has both its
 * label and a 64-pixel-wide icon. It then checks all six label slots, and checks that tapping the
 * second icon sends a view intent for that app's link.
 */
package com.ixtarex.foxsports.FOXApps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FoxAppsActivityTest {

    @Test
    public void otherAppsFillTheSlotsAndOpenTheirLinks() {
        FoxSportsBaseActivity.showFoxApps(AppRunner.firstScreen());
        FoxAppsActivity apps = (FoxAppsActivity) AppRunner.next();
        TextView first = (TextView) apps.findViewById(R.id.txt_1);
        ImageButton icon = (ImageButton) apps.findViewById(R.id.img_1);
        // The wait covers both the label text and the icon's bitmap reaching a width of 64; the
        // cast expects the icon to be a BitmapDrawable by then.
        assertTrue(AppRunner.until(() -> first.getText().length() > 0
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 64, 10000));

        int[] labels = {R.id.txt_1, R.id.txt_2, R.id.txt_3, R.id.txt_4, R.id.txt_5, R.id.txt_6};
        String[] shown = new String[labels.length];
        for (int i = 0; i < labels.length; i++) {
            shown[i] = ((TextView) apps.findViewById(labels[i])).getText().toString();
        }
        // Joined with bars, the empty slots show as consecutive separators: two names filled and
        // four slots left blank.
        assertEquals("Resultados al Instante|Radio Deportiva||||", String.join("|", shown));

        apps.findViewById(R.id.img_2).performClick();
        // The click must send ACTION_VIEW with the second app's link as its data.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://img.deportes.example/tienda/radio", open.getDataString());
    }
}
