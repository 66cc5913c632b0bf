/*
 * Tests the home screen as another screen's menu opens it: its news and results pages, the phone
 * layout of the news page's bar, its own menu entry, and a recreation that has to keep the loaded
 * lists. MenuTest.tap gives the intent a menu entry starts, or null when it starts none.
 * AppRunner.start turns that intent into a running activity, so each step follows the path the
 * user takes.
 */
package com.ixtarex.foxsports.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.Bookmarks.BookmarksActivity;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Menu.MenuTest;
import com.ixtarex.foxsports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void theHomeEntryOfAnotherScreenOpensHomeWithItsNewsAndResults() {
        Activity landing = AppRunner.firstScreen();
        // Home is reached from Bookmarks, because on Home itself the home entry starts nothing, as
        // the end of this test checks.
        Activity bookmarks = AppRunner.start(BookmarksActivity.class, MenuTest.tap(landing, "Bookmarks"));
        Intent intent = MenuTest.tap(bookmarks, "Inicio");
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());

        Activity home = AppRunner.start(HomeActivity.class, intent);
        View root = home.getWindow().getDecorView();
        // The headline proves the news page got its data, not only that its frame was drawn.
        assertTrue(AppRunner.until(() -> AppRunner.texts(root).contains("Sierra Norte y Río Claro juegan el clásico de la fecha"), 10000));
        List<String> shown = AppRunner.texts(root);
        assertTrue(shown.contains("Noticias"));
        assertTrue(shown.contains("Resultados"));
        // On a phone the news page's bar holds no button.
        List<String> newsPage = AppRunner.texts((View) home.findViewById(R.id.ll_home_newslist).getParent().getParent());
        assertFalse(newsPage.contains("Calendario") || newsPage.contains("Favoritos"));

        ((ViewPager) home.findViewById(R.id.pagerHome)).setCurrentItem(1);
        assertTrue(AppRunner.until(() -> AppRunner.texts(root).contains("En vivo"), 10000));
        assertTrue(AppRunner.texts(root).contains("Club Río Claro"));

        // On Home its own entry only closes the menu.
        ((FoxSportsBaseActivity) home).showMenu();
        // A null intent means tapping the entry started no screen.
        assertNull(MenuTest.tap(home, "Inicio"));
        assertFalse(((FoxSportsBaseActivity) home).getSlidingMenu().isMenuShowing());
    }

    @Test
    public void aRecreatedHomeShowsTheNewsAndResultsItKept() {
        Activity bookmarks = AppRunner.start(BookmarksActivity.class, MenuTest.tap(AppRunner.firstScreen(), "Bookmarks"));
        // A controller is kept, not just the activity, so that the test can recreate the screen
        // below.
        ActivityController<HomeActivity> controller = AppRunner.controller(HomeActivity.class, MenuTest.tap(bookmarks, "Inicio"));
        int[] ids = {R.id.ll_home_newslist, R.id.ll_home_favorites};
        for (int id : ids) {
            ListView list = (ListView) controller.get().findViewById(id);
            // Both lists must be filled before recreating; otherwise an empty list afterwards
            // would prove nothing.
            assertTrue(AppRunner.until(() -> list.getAdapter() != null && !list.getAdapter().isEmpty(), 10000));
        }

        // As a rotation does: the pages' fragments are kept, their views made again.
        HomeActivity home = controller.recreate().get();
        List<Integer> empty = new ArrayList<>();
        for (int id : ids) {
            // The recreated views may only be inflated after this call returns, so the test first
            // waits for the list to exist.
            AppRunner.until(() -> home.findViewById(id) != null, 10000);
            ListView list = (ListView) home.findViewById(id);
            // Only 3 s, because kept data should show at once and not wait for a new request; the
            // ids that stay empty are collected.
            if (!AppRunner.until(() -> list.getAdapter() != null && !list.getAdapter().isEmpty(), 3000)) {
                empty.add(id);
            }
        }
        // Comparing with an empty list makes a failure print the ids of the lists that came back
        // empty.
        assertEquals(new ArrayList<Integer>(), empty);
    }
}
