/*
 * Registers two apps that accept text shares, one of them a mail package, then opens the programs
 * list from the first screen and waits for rows. openAndShare opens a program's detail screen,
 * waits for its image, and compares every text on the screen. It then presses share and returns
 * the text of the intent wrapped in the chooser. It keeps that chooser in a field, so a test can
 * also inspect the intents offered beside it.
 */
package com.ixtarex.foxsports.Programs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgramsActivityTest {

    private ListView list;
    /**
     * Holds the chooser that openAndShare last received; it is read only after that call.
     */
    private Intent chooser;

    /** The programs screen as the app opens it, with an app on the device that shares text and a mail app. */
    @Before
    public void openPrograms() {
        for (String app : new String[] {"com.example.sharer", "com.android.email"}) {
            ResolveInfo sharer = new ResolveInfo();
            sharer.activityInfo = new ActivityInfo();
            sharer.activityInfo.packageName = app;
            sharer.activityInfo.name = "Share";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        }
        Activity home = AppRunner.firstScreen();
        FoxSportsBaseActivity.showPrograms(home);
        ProgramsActivity programs = (ProgramsActivity) AppRunner.next();
        list = (ListView) programs.findViewById(R.id.ll_bookmarks_list);
        assertTrue(AppRunner.until(() -> list.getAdapter() != null && list.getChildCount() > 0, 10000));
    }

    private static boolean loaded(ImageView image) {
        // A bitmap 320 pixels wide is taken as the sign that the program's image has loaded in
        // place of whatever shows before.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 320;
    }

    /** Taps the program's row and shares it from the screen that opens: the text the share carries. */
    private String openAndShare(View row, String... shows) {
        row.performClick();
        ProgramsDetailsActivity detail = (ProgramsDetailsActivity) AppRunner.next();
        ImageView image = (ImageView) detail.findViewById(R.id.imageViewDetail);
        assertTrue(AppRunner.until(() -> loaded(image), 10000));
        // All texts under the root view are joined with ", ", so order matters, and a hidden
        // hashtag must be missing from the list (as in the second test).
        assertEquals(String.join(", ", shows), String.join(", ", AppRunner.texts(detail.findViewById(R.id.imageViewDetail).getRootView())));
        detail.findViewById(R.id.shareBtn).performClick();
        // The chooser is read from the detail activity's own started intents.
        chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and that intent carries the
        // shared text.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void programsListOpensDetailThatShares() {
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        // A row's texts are the hashtag, then the title.
        assertEquals("[#FutbolAlDia, Fútbol al Día]", AppRunner.texts(row).toString());
        ImageView thumb = (ImageView) row.findViewById(R.id.newsImage);
        assertTrue(AppRunner.until(() -> loaded(thumb), 10000));

        assertEquals("#FutbolAlDia http://www.tvguide.example/television/programas/501", openAndShare(row,
                "Programas", "Fútbol al Día", "#FutbolAlDia", "Un repaso diario de resultados, goles y entrevistas."));
        // The mail app gets the title and the link as plain text, one a line.
        Intent mail = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // The mail intent puts the title and the link on separate lines, while the general share
        // joins them with a space.
        assertEquals("#FutbolAlDia\nhttp://www.tvguide.example/television/programas/501", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void programWithoutHashtagHidesItAndSharesItsTitle() {
        // The fourth program's row is built through the adapter, so the test does not depend on it
        // being on screen.
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("[Vestuario]", AppRunner.texts(row).toString());

        assertEquals("Vestuario http://www.tvguide.example/television/programas/504", openAndShare(row,
                "Programas", "Vestuario", "Entrevistas en los vestuarios después de cada partido."));
    }
}
