package com.ixtarex.foxsports.Util.Models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBFoxPlayFavoritesTest {

    @Test
    public void favouritesAreStoredByTypeAndRemovedOneByOne() {
        Context context = RuntimeEnvironment.getApplication();
        DBFoxPlayFavorites.insertDBFavoritesTeams(context, "t1", "Leones", "c1", "", "", DBFoxPlayFavorites.TYPE_TEAM);
        DBFoxPlayFavorites.insertDBFavoritesTeams(context, "t2", "Pumas", "c1", "", "", DBFoxPlayFavorites.TYPE_TEAM);
        DBFoxPlayFavorites.insertDBFavoritesTeams(context, "c1", "Liga", "", "", "", DBFoxPlayFavorites.TYPE_COMPETITION);

        ArrayList<DBFoxPlayFavorites> teams = DBFoxPlayFavorites.getDBFoxPlayFavorites(context, DBFoxPlayFavorites.TYPE_TEAM);
        assertEquals(2, teams.size());

        assertTrue(DBFoxPlayFavorites.deleteDBFoxPlayFavorites(context, "t1", DBFoxPlayFavorites.TYPE_TEAM));
        teams = DBFoxPlayFavorites.getDBFoxPlayFavorites(context, DBFoxPlayFavorites.TYPE_TEAM);
        assertEquals(1, teams.size());
        assertEquals("Pumas", teams.get(0).getTitle());
        assertEquals(1, DBFoxPlayFavorites.getDBFoxPlayFavorites(context, DBFoxPlayFavorites.TYPE_COMPETITION).size());
    }
}
