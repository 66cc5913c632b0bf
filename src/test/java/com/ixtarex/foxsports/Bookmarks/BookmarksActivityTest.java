/*
 * Tests the bookmarks grid end to end. A bookmark is made with an article's own button, and
 * another is written straight into DBBookmark for a different language and country, which the grid
 * must leave out. A newer bookmark must appear first after the screen pauses and resumes. After
 * connectivity drops, a tap on a grid item must still open the article and show its stored copy.
 * The helpers find views by their exact shown text and click the grid item that holds them.
 */
package com.ixtarex.foxsports.Bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.felipecsl.asymmetricgridview.library.widget.IcsLinearLayout;
import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Media.NewsActivity;
import com.ixtarex.foxsports.Menu.MenuTest;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.Models.DBBookmark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class BookmarksActivityTest {

    /**
     * The title the article screen shows for guid nota-01; the grid and the offline article are
     * both matched on it exactly.
     */
    private static final String CLASSIC = "Sierra Norte y Río Claro juegan el clásico de la fecha";

    /** The text view under a view that shows exactly this text, or null. */
    private static View showing(View view, String text) {
        // isShown is false when the view or any of its ancestors is not visible, so hidden copies
        // of the same text are never matched; the first match in depth-first order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = showing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the grid item that shows this text. */
    private static void tapItem(Activity screen, String text) {
        View view = showing(screen.getWindow().getDecorView(), text);
        // Climbs from the text to the view directly under an IcsLinearLayout, which is the grid
        // item that has the click handling; the text must be on screen for this to work.
        while (!(view.getParent() instanceof IcsLinearLayout)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Opens an article as the app does, and bookmarks it with the article's own button. */
    private static void bookmark(Activity screen, String guid, String title) {
        // The block carries only a guid, the one key the article screen needs here.
        HashMap<String, String> block = new HashMap<>();
        block.put("guid", guid);
        FoxSportsBaseActivity.showNewsPage(screen, block, "");
        // showNewsPage only queues the start; next starts the article activity.
        Activity article = AppRunner.next();
        // The bookmark is made only once the article's title is showing, so the stored bookmark
        // has a loaded title.
        assertTrue(AppRunner.until(() -> showing(article.getWindow().getDecorView(), title) != null, 10000));
        article.findViewById(R.id.btn_bookmark).performClick();
        // The article is finished so that only the landing screen and the grid stay open.
        article.finish();
    }

    @Test
    public void theCountrysBookmarksAreInTheGridAfterEachResumeAndOpenOffline() {
        Activity landing = AppRunner.firstScreen();
        bookmark(landing, "nota-01", CLASSIC);
        // Stored with language pt and country BR; the assertion below expects this row to stay out
        // of the grid.
        DBBookmark.insertDBBookmark(landing, "nota-03", "Cañaveral recibe a Estrella del Sur", "", "new", "", "", "pt", "BR", "");

        ActivityController<BookmarksActivity> controller = Robolectric.buildActivity(BookmarksActivity.class, MenuTest.tap(landing, "Bookmarks")).setup();
        View grid = controller.get().findViewById(R.id.ll_bookmarks_list);
        // Polls first, then asserts on its own, so a failure is reported against the condition
        // itself.
        AppRunner.until(() -> showing(grid, CLASSIC) != null, 3000);
        assertTrue(showing(grid, CLASSIC) != null);
        assertTrue(showing(grid, "Cañaveral recibe a Estrella del Sur") == null);

        bookmark(landing, "nota-02", "Alerces ganó en Puerto Viejo y sigue arriba");
        // The grid holds only what it read before; a pause and resume makes it read the store
        // again and pick up nota-02.
        controller.pause().resume();
        // Newest first.
        assertTrue(AppRunner.until(() -> AppRunner.texts(grid).contains("Alerces ganó en Puerto Viejo y sigue arriba"), 3000));
        assertTrue(AppRunner.texts(grid).indexOf("Alerces ganó en Puerto Viejo y sigue arriba") < AppRunner.texts(grid).indexOf(CLASSIC));

        // Offline, a tap still opens the article, which shows the bookmarked copy.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same steps as AppRunner.offline, but the fixed wait is replaced by polling the app's
        // own NetworkListener flag.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRunner.until(() -> !NetworkListener.internetOn, 3000);
        assertFalse(NetworkListener.internetOn);
        tapItem(controller.get(), CLASSIC);
        // The tap only queued the start; its guid extra shows which bookmark was opened.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("nota-01", open.getStringExtra("guid"));
        // Started by hand, and still offline, so the title can only come from the stored copy.
        Activity article = AppRunner.start(NewsActivity.class, open);
        assertTrue(AppRunner.until(() -> showing(article.getWindow().getDecorView(), CLASSIC) != null, 5000));
    }
}
