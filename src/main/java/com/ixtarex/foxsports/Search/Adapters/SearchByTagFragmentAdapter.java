/*
 * Supplies the pages of the tag-search pager. getCount is the length of TITLES, so the pager holds
 * one page, and each page is a new SearchByTagNewsFragment from newInstance.
 */
package com.ixtarex.foxsports.Search.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Search.Fragments.SearchByTagNewsFragment;

public class SearchByTagFragmentAdapter extends FragmentStatePagerAdapter {
	private final int[] TITLES = { R.string.menu_notes, };
	private Context context;
	private boolean FragmentRunOnTablet;

	public SearchByTagFragmentAdapter(FragmentManager fm, Context context, boolean _FragmentRunOnTablet) {
		super(fm);
		this.context = context;
		FragmentRunOnTablet = _FragmentRunOnTablet;
	}

	@Override public CharSequence getPageTitle(int position) {
		// Positions past the end of TITLES get an empty title, so the tab strip never reads
		// outside the array.
		return (position < TITLES.length) ? context.getResources().getString(TITLES[position]) : "";
	}

	@Override public Fragment getItem(int position) {
		return FragmentRunOnTablet ? SearchByTagNewsFragment.newInstance() : SearchByTagNewsFragment.newInstance();
	}

	@Override public int getCount() {
		return TITLES.length;
	}
}
