/*
 * Drives the photo gallery under Robolectric. It first loads the remote configuration so the
 * gallery address is known, then opens the gallery from a plain activity and waits for the pager
 * to build its pages. It then checks the starting page, the captions, the tap that hides and shows
 * the bars, and the share intent. The helpers page and bars look only at the pager's child views,
 * so they see just the pages the pager has already created.
 */
package com.ixtarex.foxsports.Media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.UIAds;
import com.ixtarex.foxsports.Util.ViewPagerNoSwipe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The photo gallery as an article's thumbnail strip opens it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    /**
     * Sends a down event and, 50 ms later, an up event at the same point (20, 20), so the view
     * receives one short tap rather than a drag or a long press.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
    }

    /** The page of the pager that shows this caption. */
    private static View page(ViewPagerNoSwipe pager, String caption) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (AppRunner.texts(pager.getChildAt(i)).contains(caption)) {
                return pager.getChildAt(i);
            }
        }
        // Failing with the caption as the message names the page that was not found among the
        // created children.
        throw new AssertionError(caption);
    }

    /**
     * True only when every created page's downView and the activity's top bar all have the given
     * visibility; the first mismatch returns false, so until keeps polling.
     */
    private static boolean bars(Activity gallery, ViewPagerNoSwipe pager, int visibility) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.downView).getVisibility() != visibility) {
                return false;
            }
        }
        return gallery.findViewById(R.id.top_action_bar).getVisibility() == visibility;
    }

    @Test
    public void onePageAPhotoWithItsCaptionATapTogglesTheBarsAndEachPhotoShares() {
        Context app = RuntimeEnvironment.getApplication();
        AppRunner.online();
        ConfigFoxPlay.getInstance().updateConf(app);
        // The gallery address reads as empty until the configuration update finishes, so the
        // gallery must not be opened before this wait.
        AppRunner.until(() -> !ConfigFoxPlay.getUrlGalleryByGuid(app).equals(""), 10000);
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();
        FoxSportsBaseActivity.goGallery(article, "g01", "2", "https://deportes.example/noticias/nota-01", "El clásico", UIAds.def_news_tag);
        Activity gallery = AppRunner.next();
        ViewPagerNoSwipe pager = (ViewPagerNoSwipe) gallery.findViewById(R.id.photosPager);
        // Four children means every page has been created, so page() and bars() can see all of
        // them.
        assertTrue(AppRunner.until(() -> pager.getChildCount() == 4, 10000));

        assertEquals(2, pager.getCurrentItem());
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(AppRunner.texts(pager).containsAll(Arrays.asList("La salida de los equipos", "El primer gol", "Festejo en la tribuna", "El saludo final")));
        View shown = page(pager, "Festejo en la tribuna");

        tap(shown.findViewById(R.id.imageView));
        // The first tap hides the page bars and the top bar, and the second tap on the same image
        // shows them again, so a tap toggles.
        assertTrue(AppRunner.until(() -> bars(gallery, pager, View.GONE), 5000));
        tap(shown.findViewById(R.id.imageView));
        assertTrue(AppRunner.until(() -> bars(gallery, pager, View.VISIBLE), 5000));

        shown.findViewById(R.id.shareBtn).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the title, a space, then a link that carries the gallery id and the
        // photo index.
        assertEquals("El clásico http://www.media-portal.example/fotos/g01/2", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
