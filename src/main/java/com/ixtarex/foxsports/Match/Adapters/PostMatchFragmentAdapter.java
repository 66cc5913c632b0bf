/*
 * Feeds a view pager three post-match pages (summary, statistics and formation) in the order of
 * TITLES. getItem builds a new fragment on each call and keeps it in the matching public field, so
 * that field holds the last instance made for its page.
 */
package com.ixtarex.foxsports.Match.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixtarex.foxsports.Match.Fragments.MatchFormacionFragment;
import com.ixtarex.foxsports.Match.Fragments.MatchStatsFragment;
import com.ixtarex.foxsports.Match.Fragments.PostMatchResumenFragment;
import com.ixtarex.foxsports.R;

public class PostMatchFragmentAdapter extends FragmentStatePagerAdapter {
	public PostMatchResumenFragment instPostMatchResumenFragment;
	public MatchStatsFragment instMatchStatsFragment;
	public MatchFormacionFragment instMatchFormacionFragment;
	/**
	 * The length of this array sets the page count, and its order ties each title to positions 0,
	 * 1 and 2.
	 */
	private final int[] TITLES = { R.string.resumen, R.string.posm_tab_stats, R.string.posm_tab_formation };
	private Context context;
	

	public PostMatchFragmentAdapter(FragmentManager fm, Context c) {
		super(fm);
		context = c;

	}

	@Override
	public CharSequence getPageTitle(int position) {
		String toReturn = "";
		// A position past the last title gets an empty title rather than an array index error.
		if (position < TITLES.length) {
			toReturn = context.getResources().getString(TITLES[position]);
		}
		return toReturn;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment toShow;
		if (position == 0) {
			instPostMatchResumenFragment = PostMatchResumenFragment.newInstance();
			toShow = instPostMatchResumenFragment;

		} else if (position == 1) {
			instMatchStatsFragment = MatchStatsFragment.newInstance();
			toShow = instMatchStatsFragment;

		} else {
			// Every position other than 0 and 1, including any out of range, yields the formation
			// page.
			instMatchFormacionFragment = MatchFormacionFragment.newInstance();
			toShow = instMatchFormacionFragment;

		}
		return toShow;
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

}
