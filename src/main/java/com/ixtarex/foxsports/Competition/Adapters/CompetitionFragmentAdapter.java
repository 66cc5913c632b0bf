/*
 * Supplies the pages and tab titles of a competition pager from an ordered list of string keys,
 * ORDER, whose size is the page count. getPageTitle and getItem both read the key at a position
 * and then branch on isTablet, and each mode recognises its own set of keys. A key that the
 * current mode does not handle yields an empty title or a plain new Fragment. Because the class
 * extends FragmentStatePagerAdapter, getItem builds pages on demand, and the pager may drop and
 * restore their state as the user swipes.
 */
package com.ixtarex.foxsports.Competition.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixtarex.foxsports.Competition.Fragments.CompetitionFrontFragment;
import com.ixtarex.foxsports.Competition.Fragments.CompetitionLeadersFragment;
import com.ixtarex.foxsports.Competition.Fragments.CompetitionNewsFragment;
import com.ixtarex.foxsports.Competition.Fragments.CompetitionNextMatchesFragment;
import com.ixtarex.foxsports.Competition.Fragments.CompetitionResultsFragment;
import com.ixtarex.foxsports.Competition.Fragments.CompetitionSocialFragment;
import com.ixtarex.foxsports.Competition.Fragments.CompetitionStandingsFragment;
import com.ixtarex.foxsports.Competition.Fragments.CompetitionTeamsFragment;
import com.ixtarex.foxsports.R;

import java.util.LinkedList;

public class CompetitionFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Keys that may appear in ORDER. Both lookups compare them with equals, so a caller-built
     * order must use these exact strings.
     */
    public static String FRONT = "front";
    public static String RESULTS_TAB = "resultsTab";
    public static String NEXT_MATCHS_TAB = "nextMatchsTab";
    public static String NEWS_TAB = "newsTab";
    public static String TEAMS_TAB = "teamsTab";
    public static String LEADERS_TAB = "leadersTab";
    public static String STANDINGS_TAB = "standingsTab";
    public static String SOCIAL_TAB = "socialTab";
    /**
     * Maps a pager position to a page key: the index is the position and the size is getCount(). A
     * key listed twice gives two identical pages.
     */
    private LinkedList<String> ORDER;
    private Context context;
    private boolean isTablet;

    /**
     * Default order of four pages: results, next matches, news, then teams.
     */
    public CompetitionFragmentAdapter(FragmentManager fm, Context context,
            boolean isTablet) {
        super(fm);
        this.context = context;
        this.isTablet = isTablet;
        ORDER = new LinkedList<>();
        ORDER.add(RESULTS_TAB);
        ORDER.add(NEXT_MATCHS_TAB);
        ORDER.add(NEWS_TAB);
        ORDER.add(TEAMS_TAB);
    }

    /**
     * Keeps the caller's list itself as ORDER rather than a copy, so a later edit to that list
     * changes the pages and their count.
     */
    public CompetitionFragmentAdapter(FragmentManager fm, Context context,
            LinkedList<String> order, boolean isTablet) {
        super(fm);
        this.context = context;
        this.isTablet = isTablet;
        ORDER = order;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tablet titles exist for FRONT, TEAMS_TAB, LEADERS_TAB and STANDINGS_TAB only.
        if (isTablet) {
            // A position at or past the end skips the lookup and falls through to the empty title
            // instead of throwing.
            if (position < ORDER.size()) {
                if (ORDER.get(position).equals(FRONT)) {
                    return context.getResources().getString(R.string.front);
                }
                else if (ORDER.get(position).equals(TEAMS_TAB)) {
                    return context.getResources().getString(R.string.teams);
                }
                else if (ORDER.get(position).equals(LEADERS_TAB)) {
                    return context.getResources().getString(R.string.stats);
                }
                else if (ORDER.get(position).equals(STANDINGS_TAB)) {
                    return context.getResources().getString(R.string.get_wg_statistics_general);
                }
            }
        }
        else {
            // Phone titles cover the seven tab keys but not FRONT.
            if (position < ORDER.size()) {
                if (ORDER.get(position).equals(RESULTS_TAB)) {
                    return context.getResources().getString(R.string.menu_results);
                }
                else if (ORDER.get(position).equals(NEXT_MATCHS_TAB)) {
                    return context.getResources().getString(R.string.next_matches);
                }
                else if (ORDER.get(position).equals(NEWS_TAB)) {
                    return context.getResources().getString(R.string.menu_notes);
                }
               else if (ORDER.get(position).equals(TEAMS_TAB)) {
                    return context.getResources().getString(R.string.teams);
                }
               else if (ORDER.get(position).equals(LEADERS_TAB)) {
                    return context.getResources().getString(R.string.stats);
                }
               else if (ORDER.get(position).equals(STANDINGS_TAB)) {
                    return context.getResources().getString(R.string.get_wg_statistics_general);
                }
               else if (ORDER.get(position).equals(SOCIAL_TAB)) {
                    return context.getResources().getString(R.string.social);
                }
            }
        }
        // Returned for out-of-range positions and for keys the current mode does not name. For
        // example, SOCIAL_TAB on a tablet gets "".
        return "";
    }

    @Override
    public Fragment getItem(int position) {

        // Fallback page, returned unchanged when the key matches no branch for the current mode.
        Fragment fragment = new Fragment();
        if (isTablet) {
            // Unlike getPageTitle, there is no bounds check here. ORDER.get throws for a position
            // outside 0..getCount()-1.
            if (ORDER.get(position).equals(FRONT)) {
                fragment = CompetitionFrontFragment.newInstance();
            }
            else if (ORDER.get(position).equals(TEAMS_TAB)) {
                fragment = CompetitionTeamsFragment.newInstance();
            }
            else if (ORDER.get(position).equals(LEADERS_TAB)) {
                fragment = CompetitionLeadersFragment.newInstance();
            }
            else if (ORDER.get(position).equals(STANDINGS_TAB)) {
                fragment = CompetitionStandingsFragment.newInstance();
            }
        }
        else {
            if (ORDER.get(position).equals(RESULTS_TAB)) {
                // Each call builds a fresh fragment; keeping or restoring it is left to the state
                // pager.
                fragment = CompetitionResultsFragment.newInstance();
            }
            else if (ORDER.get(position).equals(NEXT_MATCHS_TAB)) {
                fragment = CompetitionNextMatchesFragment.newInstance();
            }
            else if (ORDER.get(position).equals(NEWS_TAB)) {
                fragment = CompetitionNewsFragment.newInstance();
            }
            else if (ORDER.get(position).equals(TEAMS_TAB)) {
                fragment = CompetitionTeamsFragment.newInstance();
            }
            else if (ORDER.get(position).equals(LEADERS_TAB)) {
                fragment = CompetitionLeadersFragment.newInstance();
            }
            else if (ORDER.get(position).equals(STANDINGS_TAB)) {
                fragment = CompetitionStandingsFragment.newInstance();
            }
            else if (ORDER.get(position).equals(SOCIAL_TAB)) {
                fragment = CompetitionSocialFragment.newInstance();
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows ORDER directly, so it includes keys that produce a blank page.
        return ORDER.size();
    }
}
