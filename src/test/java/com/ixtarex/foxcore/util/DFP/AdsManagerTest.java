/*
 * Runs the whole app from its launch activity on the AppRunner's online setup, scrolls through the
 * news grid collecting every row's text, then opens and leaves articles. Interstitials are counted
 * from log messages tagged "ads". A second test follows a toasted ad's private updater thread
 * through reflection to check that a second showing ends the first one's thread.
 */
package com.ixtarex.foxcore.util.DFP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.LaunchActivity;
import com.ixtarex.foxsports.Media.NewsActivity;
import com.ixtarex.foxsports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The ads around the news: banner rows in the landing screen's news grid and the interstitial when an article is left. */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    /** The grid item showing this text, as a finger would touch it. */
    private static View item(View root, String text) {
        // The matching TextView usually has no click listener itself, so the walk climbs to the
        // nearest ancestor that has one.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            View view = root;
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            return view;
        }
        // Children are searched depth first in order, and the first match wins. Null means nothing
        // in this subtree shows the text.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = item(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Each interstitial shown writes one message under the "ads" tag, so the list size is the
     * number shown.
     */
    private static List<String> interstitials() {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("ads")) {
            shown.add(log.msg);
        }
        return shown;
    }

    @Test
    public void aBannerRowFollowsEveryBannerItemsNewsAndLeavingAnArticleShowsOneInterstitial() throws Exception {
        // The interstitial's ten-second spacing is kept for the whole process; it starts afresh here.
        Field last = AdsManager.class.getDeclaredField("lastInterstitialTime");
        last.setAccessible(true);
        // The field is static, hence the null target. Zero stands for no interstitial shown yet.
        last.setLong(null, 0);
        AppRunner.online();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        AppRunner.start(LaunchActivity.class, launch);
        final Activity[] started = new Activity[1];
        // The one-element array lets the lambda hand out the activity that AppRunner.next returns.
        assertTrue(AppRunner.until(() -> (started[0] = AppRunner.next()) != null, 20000));
        ListView grid = (ListView) started[0].findViewById(R.id.ll_home_newslist);
        assertTrue(AppRunner.until(() -> grid.getAdapter() != null && grid.getCount() > 0, 10000));

        // The config's banner-items is 5: one banner row, after the fifth of the six news.
        List<String> shown = new ArrayList<>();
        // ListView keeps only visible rows as children, so each row is scrolled into view and read
        // at its index minus the first visible position. until(() -> false, 200) simply waits 200
        // ms for the layout to settle.
        for (int i = 0; i < grid.getCount(); i++) {
            grid.setSelection(i);
            AppRunner.until(() -> false, 200);
            shown.addAll(AppRunner.texts(grid.getChildAt(i - grid.getFirstVisiblePosition())));
        }
        assertEquals(19, shown.size());
        assertEquals("Río Claro confirma su formación", shown.get(13));
        assertEquals("Ad", shown.get(15));
        // Exactly one text in the whole grid is "Ad", the one banner row.
        assertEquals(1, Collections.frequency(shown, "Ad"));

        // Scrolling back to the top makes the first article a visible child that item can find.
        grid.setSelection(0);
        AppRunner.until(() -> false, 200);
        item(grid, "Sierra Norte y Río Claro juegan el clásico de la fecha").performClick();
        NewsActivity news = (NewsActivity) AppRunner.next();
        assertEquals("nota-01", news.getIntent().getStringExtra("guid"));
        news.onBackPressed();
        // Leaving the article triggers a single interstitial, logged with its ad unit path.
        assertTrue(AppRunner.until(() -> interstitials().size() == 1, 5000));
        assertEquals("interstitialAd Size: /1207/libapp/liga_serrana/interstitial", interstitials().get(0));

        // Another article left within ten seconds shows none.
        item(grid, "Alerces ganó en Puerto Viejo y sigue arriba").performClick();
        AppRunner.next().onBackPressed();
        // One second is well inside the spacing, so no second interstitial may appear.
        AppRunner.until(() -> false, 1000);
        assertEquals(1, interstitials().size());
    }

    @Test
    public void aToastedAdShownAgainStopsTheLastShowsCloseTimer() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout layout = new RelativeLayout(screen);
        screen.setContentView(layout);
        AdsManager.addToasted(screen, layout, "/1207/libapp/toasted");
        ToastedAd ad = AdsManager.getContextToasted(screen);
        // Waits until the toasted ad has started its updater thread, the close timer named in the
        // test.
        assertTrue(AppRunner.until(() -> ReflectionHelpers.getField(ad, "updater") != null, 5000));
        Thread first = ReflectionHelpers.getField(ad, "updater");

        // A refresh loads the ad again and shows it once more.
        AdsManager.addToasted(screen, layout, "/1207/libapp/toasted");
        // The second showing must install a new updater and let the first thread end within three
        // seconds.
        assertTrue(AppRunner.until(() -> ReflectionHelpers.getField(ad, "updater") != first, 5000));
        assertTrue(AppRunner.until(() -> !first.isAlive(), 3000));
        AdsManager.onDestroy(screen);
    }
}
