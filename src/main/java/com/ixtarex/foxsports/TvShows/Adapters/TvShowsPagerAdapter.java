/*
 * Supplies a ViewPager with one schedule-list page per channel key, in the order held by ORDER.
 * Each key maps to a tab label, a tab icon and a TvShowsListFragment built for that channel. The
 * same four key constants drive all three lookups, so a new channel needs a branch in each of
 * them. Because the class implements IconTabProvider, a PagerSlidingTabStrip attached to the pager
 * draws icon tabs from getPageIconResId. The page count is the size of ORDER.
 */
package com.ixtarex.foxsports.TvShows.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.astuetz.PagerSlidingTabStrip;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.TvShows.Fragments.TvShowsListFragment;

import java.util.LinkedList;

public class TvShowsPagerAdapter extends FragmentStatePagerAdapter implements
PagerSlidingTabStrip.IconTabProvider {

	public static String FOXSPORTS="foxsports";
	public static String FOXSPORTS2="foxsports2";
	public static String FOXSPORTS3="foxsports3";
	public static String FOXSPORTSHD="foxsportshd";

	@SuppressWarnings("unused")
	private Context context;
	/**
	 * Channel keys in page order. The three-argument constructor keeps the caller's list as
	 * passed, so the caller decides which channels appear and in what order.
	 */
	private LinkedList<String> ORDER;

	/**
	 * The default order lists all four channels, with HD last.
	 */
	public TvShowsPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
		this.ORDER = new LinkedList<String>();
		this.ORDER.add(FOXSPORTS);
		this.ORDER.add(FOXSPORTS2);
		this.ORDER.add(FOXSPORTS3);
		this.ORDER.add(FOXSPORTSHD);
	}
	
	public TvShowsPagerAdapter(FragmentManager fm, Context context, LinkedList<String> _ORDER) {
		super(fm);
		this.context = context;
		this.ORDER = _ORDER;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		// Out-of-range positions and unknown keys both return an empty title instead of throwing.
		if (position < ORDER.size()) {

			if (this.ORDER.get(position).equals(FOXSPORTS)) {
				return ("FOXSPORTS");
			} else if (this.ORDER.get(position).equals(FOXSPORTS2)) {
				return ("FOXSPORTS 2");

			} else if (this.ORDER.get(position).equals(FOXSPORTS3)) {
				return ("FOXSPORTS 3");

			} else if (this.ORDER.get(position).equals(FOXSPORTSHD)) {
				return ("FOXSPORTS HD");

			}else
				return ("");

		}
		return ("");
	}

	@Override
	public Fragment getItem(int position) {
		// An unknown key falls through to this empty Fragment, so its page exists but shows
		// nothing. There is no bounds check because the pager only asks for positions below
		// getCount.
		Fragment fragment = new Fragment();
		if (this.ORDER.get(position).equals(FOXSPORTS)) {
			fragment = TvShowsListFragment.newInstance("foxsports");
		}else if (this.ORDER.get(position).equals(FOXSPORTS2)) {
			fragment = TvShowsListFragment.newInstance("foxsports2");
		}else if (this.ORDER.get(position).equals(FOXSPORTS3)) {
			fragment = TvShowsListFragment.newInstance("foxsports3");
		}else if (this.ORDER.get(position).equals(FOXSPORTSHD)) {
			fragment = TvShowsListFragment.newInstance("foxsportshd");
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return this.ORDER.size();
	}

	@Override
	public int getPageIconResId(int position) {
		// btn_check is the fallback icon for an unknown key or a position past the end.
		int idIcon= R.drawable.btn_check;
		if (position < ORDER.size()) {

			if (this.ORDER.get(position).equals(FOXSPORTS)) {
				idIcon= R.drawable.logo_foxsports_small;
			} else if (this.ORDER.get(position).equals(FOXSPORTS2)) {
				idIcon= R.drawable.logo_foxsports_2_small;
			} else if (this.ORDER.get(position).equals(FOXSPORTS3)) {
				idIcon= R.drawable.logo_foxsports_3_small;

			} else if (this.ORDER.get(position).equals(FOXSPORTSHD)) {
				// HD reuses the main channel's small logo.
				idIcon= R.drawable.logo_foxsports_small;

			}
		}
		return idIcon;

	}
}
