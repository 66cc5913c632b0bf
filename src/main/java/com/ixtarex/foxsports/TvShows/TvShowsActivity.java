/*
 * Hosts the TV schedule screen. After the base menu and header are set up, it fills a non-swiping
 * pager with one schedule page per channel and attaches a tab strip to it. PagerDefault picks the
 * channel keys, and showChannels builds the pager adapter from them, so the order of that list is
 * the tab order.
 */
package com.ixtarex.foxsports.TvShows;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.TvShows.Adapters.TvShowsPagerAdapter;
import com.ixtarex.foxsports.Util.ViewPagerNoSwipe;

import java.util.LinkedList;

public class TvShowsActivity extends FoxSportsBaseActivity {

	public TvShowsActivity() {
		super(R.string.app_name);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.competition_activity);
		((TextView) findViewById(R.id.bigTitleApp)).setText(getResources().getString(R.string.menu_tvschedule).toString());

		
		prepareMenu();
		prepareHeader();
		PagerDefault();

		
	}

	public void PagerDefault() {
		LinkedList<String> order=new LinkedList<String>();
		order.add(TvShowsPagerAdapter.FOXSPORTS);
		order.add(TvShowsPagerAdapter.FOXSPORTS2);
		order.add(TvShowsPagerAdapter.FOXSPORTS3);
		// Only the first three channels are listed, so the HD page does not appear by default.
		showChannels(order);
	}

	public void showChannels( LinkedList<String> order) {

		ViewPagerNoSwipe pagerInstructions;
		pagerInstructions = (ViewPagerNoSwipe) findViewById(R.id.pagerCompetition);

		// A failure while setting the adapter is swallowed, and the tab setup below still runs.
		try {
			pagerInstructions.setAdapter(new TvShowsPagerAdapter(
					getSupportFragmentManager(), this,order));
		} catch (Exception e) {
		}

		try {
			pagerInstructions.refreshDrawableState();

			PagerSlidingTabStrip tabs;
			tabs = (PagerSlidingTabStrip) findViewById(R.id.tabsCompetition);
			tabs.setShouldExpand(true);
			// The tabs take their labels or icons from the pager's adapter, so the adapter must
			// already be set.
			tabs.setViewPager(pagerInstructions);
			RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) tabs
					.getLayoutParams();
			// The height is in pixels, not density-independent units.
			rp.height = 120;
			tabs.setLayoutParams(rp);

			int TabColor = getResources().getColor(R.color.sky_blue);
			tabs.setIndicatorColor(TabColor);
			tabs.setTextColor(TabColor);
			appFontHelper.setAsInnerTab(tabs);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
