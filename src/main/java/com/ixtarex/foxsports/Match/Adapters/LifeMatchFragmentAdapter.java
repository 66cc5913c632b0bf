/*
 * Pages the three live-match tabs: summary, stats and formation. Titles come from string resources
 * in the same order. getItem creates a new fragment for each page request and stores the most
 * recent one in a public field for that tab.
 */
package com.ixtarex.foxsports.Match.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixtarex.foxsports.Match.Fragments.LiveMatchResumenFragment;
import com.ixtarex.foxsports.Match.Fragments.MatchFormacionFragment;
import com.ixtarex.foxsports.Match.Fragments.MatchStatsFragment;
import com.ixtarex.foxsports.R;

public class LifeMatchFragmentAdapter extends FragmentStatePagerAdapter {
    public LiveMatchResumenFragment instLiveMatchResumenFragment;
    public MatchStatsFragment instMatchStatsFragment;
    public MatchFormacionFragment instMatchFormacionFragment;
    /**
     * The order of this array must match the positions in getItem, and its length sets the page
     * count.
     */
    private final int[] TITLES = { R.string.resumen,
            R.string.posm_tab_stats,R.string.posm_tab_formation};

    private Context context;
    public LifeMatchFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);

        this.context=context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        return (position < TITLES.length) ? context.getResources().getString(TITLES[position]) : "";
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;

        if (position == 0) {
            // Each call replaces the stored reference, so the field points to the most recently
            // created instance.
            instLiveMatchResumenFragment= LiveMatchResumenFragment.newInstance();
            fragment=instLiveMatchResumenFragment;
        }
        else if (position == 1) {
            instMatchStatsFragment= MatchStatsFragment.newInstanceLive();
            fragment=instMatchStatsFragment;
        }
        else {
            instMatchFormacionFragment=MatchFormacionFragment.newInstanceLive();
            fragment=instMatchFormacionFragment;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
