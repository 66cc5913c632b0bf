/*
 * The helpers read the sliding menu's list through its adapter, building each row with getView, so
 * they do not depend on which rows are on screen. They report what a tap started by popping the
 * application's queue of started intents. The tests check the order of the entries and the screen
 * each one opens. They also check that an entry for the current screen only closes the menu, and
 * that a menu fragment detached and attached again still has its adapter.
 */
package com.ixtarex.foxsports.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.Competition.CompetitionActivity;
import com.ixtarex.foxsports.Competition.CompetitionHomeActivity;
import com.ixtarex.foxsports.FOXApps.FoxAppsActivity;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /** The menu rows' names, in order. */
    public static List<String> entries(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.list_menu_right);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row's name is its first text, so every row view must hold at least one text.
            names.add(AppRunner.texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return names;
    }

    /** Taps the menu row with that name and returns the intent of the screen it starts, or null. */
    public static Intent tap(Activity screen, String name) {
        ListView list = (ListView) screen.findViewById(R.id.list_menu_right);
        // The row is built fresh at the name's index, and performClick runs whatever listener
        // getView gave it.
        list.getAdapter().getView(entries(screen).indexOf(name), null, list).performClick();
        // Each call removes the oldest intent not yet read, so a tap that starts nothing returns
        // null instead of an earlier intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String opens(Activity screen, String name) {
        Intent started = tap(screen, name);
        // The short class name is relative to the app package, for example ".LaunchVoteActivity".
        return started == null ? null : started.getComponent().getShortClassName();
    }

    @Test
    public void theMenuButtonOpensTheMenuAndEachEntryItsScreen() {
        Activity screen = AppRunner.firstScreen();
        assertEquals(CompetitionActivity.class, screen.getClass());
        screen.findViewById(R.id.btn_menu).performClick();
        assertTrue(((FoxSportsBaseActivity) screen).getSlidingMenu().isMenuShowing());

        assertEquals(Arrays.asList("Inicio", "Vota", "Bookmarks", "Competencias", "Aplicaciones", "Perfil", "Programas", "Programación"),
                entries(screen));
        assertEquals(".LaunchVoteActivity", opens(screen, "Vota"));
        assertEquals(".Bookmarks.BookmarksActivity", opens(screen, "Bookmarks"));
        assertEquals(".FOXApps.FoxAppsActivity", opens(screen, "Aplicaciones"));
        assertEquals(".Profile.ProfileActivity", opens(screen, "Perfil"));
        assertEquals(".Programs.ProgramsActivity", opens(screen, "Programas"));
        assertEquals(".TvShows.TvShowsActivity", opens(screen, "Programación"));
        // Privacy and terms are separate views outside the list, so they are clicked directly
        // rather than through tap().
        screen.findViewById(R.id.tempPrivacy).performClick();
        assertEquals(".Menu.TempConditionsFoxSports", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getShortClassName());
        screen.findViewById(R.id.tempTerms).performClick();
        assertEquals(".Menu.TempTermsFoxSports", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getShortClassName());

        // Home is this screen: the menu closes and nothing opens.
        assertNull(opens(screen, "Inicio"));
        // Choosing the home entry on the home screen closes the menu.
        assertFalse(((FoxSportsBaseActivity) screen).getSlidingMenu().isMenuShowing());
        // The menu is opened again because the home entry closed it.
        screen.findViewById(R.id.btn_menu).performClick();
        assertEquals(".Competition.CompetitionHomeActivity", opens(screen, "Competencias"));
    }

    @Test
    public void entriesForOtherScreensOpenThemFromTheAppsScreenAndOnTheirOwnScreenOnlyCloseTheMenu() {
        Activity home = AppRunner.firstScreen();
        // The apps screen is built from the very intent that tapping "Aplicaciones" on the home
        // screen started.
        Activity apps = AppRunner.start(FoxAppsActivity.class, tap(home, "Aplicaciones"));
        assertEquals(".Profile.ProfileActivity", opens(apps, "Perfil"));
        assertEquals(".Programs.ProgramsActivity", opens(apps, "Programas"));
        assertEquals(".TvShows.TvShowsActivity", opens(apps, "Programación"));
        ((FoxSportsBaseActivity) apps).showMenu();
        assertNull(opens(apps, "Aplicaciones"));
        assertFalse(((FoxSportsBaseActivity) apps).getSlidingMenu().isMenuShowing());

        Activity competitions = AppRunner.start(CompetitionHomeActivity.class, tap(apps, "Competencias"));
        // The result of until is not asserted; if the list never loads, the next line fails
        // instead.
        AppRunner.until(() -> AppRunner.texts(competitions.getWindow().getDecorView()).contains("Copa del Valle"), 10000);
        assertTrue(AppRunner.texts(competitions.getWindow().getDecorView()).contains("Liga Serrana"));
    }

    @Test
    public void theMenuKeptWhileItsViewIsMadeAgainStillListsItsEntries() {
        FragmentActivity screen = (FragmentActivity) AppRunner.firstScreen();
        Fragment menu = screen.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        // Detaching destroys the menu fragment's view and attaching builds it again;
        // executePendingTransactions runs each step now instead of on a later loop pass.
        screen.getSupportFragmentManager().beginTransaction().detach(menu).commit();
        screen.getSupportFragmentManager().executePendingTransactions();
        screen.getSupportFragmentManager().beginTransaction().attach(menu).commit();
        screen.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(((ListView) screen.findViewById(R.id.list_menu_right)).getAdapter());
        assertEquals(".Programs.ProgramsActivity", opens(screen, "Programas"));
    }
}
