/*
 * Opens the terms and the privacy screens from the first screen. For each, it checks the title
 * together with the address the WebView loaded; shown joins the two with a space, so one equality
 * covers both.
 */
package com.ixtarex.foxsports.Menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TempTermsFoxSportsTest {

    private static String shown(Activity page) {
        return ((TextView) page.findViewById(R.id.bigTitleApp)).getText() + " "
                + shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void termsAndPrivacyShowTheConfigsPages() {
        Activity home = AppRunner.firstScreen();

        FoxSportsBaseActivity.showTempTerms(home);
        // AppRunner.next returns the activity that showTempTerms just started.
        assertEquals("Términos http://widgets.deportes.example/es/tou", shown(AppRunner.next()));

        FoxSportsBaseActivity.showTempConditions(home);
        assertEquals("Privacidad http://widgets.deportes.example/es/privacy", shown(AppRunner.next()));
    }
}
