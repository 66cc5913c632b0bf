/*
 * Tests the favourites and news tables in a Robolectric context through the static helpers of
 * DBFoxPlayFavorites, DBFavorite and DBNews. The first test inserts rows of two types, then checks
 * that a read by type returns only that type and that deleting one id and type leaves the other
 * rows. The second test builds two eq clauses on one ORMLite Where from each class's query builder
 * and passes them to the filtered query. It expects only the rows that match both clauses.
 */
package com.ixtarex.foxsports.Util.Models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.j256.ormlite.stmt.Where;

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
        // The third argument is the value the PARENT filter matches in the next test. Here both
        // teams get c1, the same string as the competition's first argument.
        DBFoxPlayFavorites.insertDBFavoritesTeams(context, "t1", "Leones", "c1", "", "", DBFoxPlayFavorites.TYPE_TEAM);
        DBFoxPlayFavorites.insertDBFavoritesTeams(context, "t2", "Pumas", "c1", "", "", DBFoxPlayFavorites.TYPE_TEAM);
        DBFoxPlayFavorites.insertDBFavoritesTeams(context, "c1", "Liga", "", "", "", DBFoxPlayFavorites.TYPE_COMPETITION);

        // The count is expected to be 2: the row inserted with TYPE_COMPETITION must not appear in
        // the team list.
        ArrayList<DBFoxPlayFavorites> teams = DBFoxPlayFavorites.getDBFoxPlayFavorites(context, DBFoxPlayFavorites.TYPE_TEAM);
        assertEquals(2, teams.size());

        // Deletion takes id and type together. The competition count checked below shows that the
        // team delete left the other type alone.
        assertTrue(DBFoxPlayFavorites.deleteDBFoxPlayFavorites(context, "t1", DBFoxPlayFavorites.TYPE_TEAM));
        teams = DBFoxPlayFavorites.getDBFoxPlayFavorites(context, DBFoxPlayFavorites.TYPE_TEAM);
        assertEquals(1, teams.size());
        assertEquals("Pumas", teams.get(0).getTitle());
        assertEquals(1, DBFoxPlayFavorites.getDBFoxPlayFavorites(context, DBFoxPlayFavorites.TYPE_COMPETITION).size());
    }

    /** The filtered queries take clauses made on one Where and keep every one of them. */
    @Test
    @SuppressWarnings("unchecked")
    public void filteredQueriesKeepEveryClause() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DBFoxPlayFavorites.insertDBFavoritesTeams(context, "t1", "Leones", "c1", "", "", DBFoxPlayFavorites.TYPE_TEAM);
        DBFoxPlayFavorites.insertDBFavoritesTeams(context, "t2", "Pumas", "c2", "", "", DBFoxPlayFavorites.TYPE_TEAM);
        // ORMLite's Where.eq returns the same Where, so both array entries are this one object
        // holding both clauses. Only t2 has type team and parent c2, so a query that kept just the
        // type clause would return 2.
        Where<DBFoxPlayFavorites, Integer> fav = DBFoxPlayFavorites.getDBFoxPlayFavoritesQueryBuilder(context).where();
        ArrayList<DBFoxPlayFavorites> teams = DBFoxPlayFavorites.getDBFoxPlayFavorites(context,
                new Where[] {fav.eq(DBFoxPlayFavorites.TYPE, DBFoxPlayFavorites.TYPE_TEAM), fav.eq(DBFoxPlayFavorites.PARENT, "c2")}, null, null, -1);
        assertEquals(1, teams.size());
        assertEquals("Pumas", teams.get(0).getTitle());

        DBFavorite.insertDBFavoritesTeams(context, "Leones", "t1", "", "team", "");
        DBFavorite.insertDBFavoritesTeams(context, "Pumas", "t2", "", "team", "");
        // The same check runs on the older table. Both rows have type team, so only the GLOBALID
        // t1 clause narrows the result to Leones.
        Where<DBFavorite, Integer> old = DBFavorite.getDBFavoritesTeamsQueryBuilder(context).where();
        ArrayList<DBFavorite> oldTeams = DBFavorite.getDBFavoritesTeams(context,
                new Where[] {old.eq(DBFavorite.TYPE, "team"), old.eq(DBFavorite.GLOBALID, "t1")}, null, null, -1);
        assertEquals(1, oldTeams.size());
        assertEquals("Leones", oldTeams.get(0).getFullname());

        DBNews.insertDBNews(context, "n1", "Gana Leones", "", "", "news", "", "", "es", "LA", "");
        DBNews.insertDBNews(context, "n2", "Gana Pumas", "", "", "news", "", "", "es", "LA", "");
        Where<DBNews, Integer> news = DBNews.getDBNewsQueryBuilder(context).where();
        // Both news rows have type news, so the IDNEW n1 clause alone leaves Gana Leones.
        ArrayList<DBNews> found = DBNews.getDBNews(context,
                new Where[] {news.eq(DBNews.TYPE, "news"), news.eq(DBNews.IDNEW, "n1")}, null, null, -1);
        assertEquals(1, found.size());
        assertEquals("Gana Leones", found.get(0).get_title());
    }
}
