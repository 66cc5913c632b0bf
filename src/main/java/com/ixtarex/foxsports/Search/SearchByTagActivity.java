/*
 * Opens a search-by-tag screen. It takes the "_parameters" intent extra, saves it under
 * "parameters" in the default shared preferences, titles the screen with it and fills a
 * non-swiping pager from SearchByTagFragmentAdapter. The news fragment reads that preference in
 * onCreateView. The tab strip is set up and bound to the pager, then hidden.
 */
package com.ixtarex.foxsports.Search;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Search.Adapters.SearchByTagFragmentAdapter;
import com.ixtarex.foxsports.Util.ViewPagerNoSwipe;

public class SearchByTagActivity extends FoxSportsBaseActivity {
	public String parameters = "";

	public SearchByTagActivity() {
		super(R.string.app_name);
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.competition_activity);
		((ImageButton) findViewById(R.id.btn_menu)).setImageDrawable(getResources().getDrawable(R.drawable.drawable_navbar_back_btn));
		findViewById(R.id.content_video_image_move).setVisibility(View.GONE);
		findViewById(R.id.bigTitleApp).setVisibility(View.VISIBLE);
		prepareMenu();
		prepareHeader();
		setValuesToFrames();
	}

	public void onResume() {
		super.onResume();
	}

	public void setValuesToFrames() {
		parameters = getIntent().getStringExtra("_parameters");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("parameters", parameters);
		// commit writes synchronously, so the preference is stored before showSearchPages creates
		// the fragment that reads it.
		editor.commit();
		showSearchPages();
	}

	public void showSearchPages() {
		// Build a capitalised title from the tag parameter
		String s = parameters.replace("\"", "").replace("-", " ");
		String title_split[] = s.split(" ");
		title_split[0] = Character.toUpperCase(title_split[0].charAt(0)) + title_split[0].substring(1);
		s = "";
		for (int h = 0; h < title_split.length; h++) {
			if (!s.equals("")) {
				s = s + " ";
			}
			s = s + title_split[h];
		}
		String title_tag = Character.toUpperCase(s.charAt(0)) + s.substring(1);
		((TextView) findViewById(R.id.bigTitleApp)).setText(title_tag);
		ViewPagerNoSwipe pagerInstructions = (ViewPagerNoSwipe) findViewById(R.id.pagerCompetition);
		try {
			pagerInstructions.setAdapter(new SearchByTagFragmentAdapter(getSupportFragmentManager(), SearchByTagActivity.this, ApplicationRunOnTablet()));
		}
		catch (Exception e) {
		}
		try {
			pagerInstructions.refreshDrawableState();
			PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabsCompetition);
			tabs.setShouldExpand(true);
			tabs.setViewPager(pagerInstructions);
			int TabColor = getResources().getColor(R.color.sky_blue);
			tabs.setIndicatorColor(TabColor);
			tabs.setTextColor(TabColor);
			appFontHelper.setAsInnerTab(tabs);
			// The strip stays bound to the pager but is not shown.
			tabs.setVisibility(View.GONE);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
