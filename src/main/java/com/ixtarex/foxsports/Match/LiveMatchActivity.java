/*
 * Shows a live match screen: a header with both teams, their badges, the score and the running
 * game time, and a tab pager of match pages. onCreate builds everything through showMatchPages,
 * which reads the match from Intent extras and stores the score and game time in the default
 * SharedPreferences. A MinuteTimer created there is started in onResume and cancelled in onPause
 * and onStop; each onMinuteComplete callback copies the stored values back into the header. A
 * loading dialog stays up until three page-load callbacks have arrived.
 */
package com.ixtarex.foxsports.Match;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.ixtarex.foxcore.util.DownloadImage.DownloadImageUrlImageViewHelper;
import com.ixtarex.foxcore.util.TimerFoxSports.MinuteTimer;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.Match.Adapters.LifeMatchFragmentAdapter;
import com.ixtarex.foxsports.Match.Adapters.MatchStatsAdapter;
import com.ixtarex.foxsports.Match.Fragments.MatchStatsFragment;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigLabelServices;
import com.ixtarex.foxsports.Util.ConfigServices.PostMatchParseLabels;
import com.ixtarex.foxsports.Util.ConfigServices.ResultsParseLabels;
import com.ixtarex.foxsports.Util.Tools;
import com.ixtarex.foxsports.Util.ViewPagerNoSwipe;

public class LiveMatchActivity extends FoxSportsBaseActivity implements MinuteTimer.MinuteTimerResponses, Tools.pageLoadComplete {
	
	
	 
		public PagerSlidingTabStrip tabs;
		public ViewPagerNoSwipe pagerInstructions ;
	    /**
	     * Built in showMatchPages, so it exists before onResume calls start(); onResume relies on
	     * that order.
	     */
	    private MinuteTimer timerToRefresh;
	    /**
	     * Formatted game time such as "67'+2 2T", shown in dateTxt and stored in preferences.
	     */
	    public String CurrentGameTime;
	    /**
	     * Counts load callbacks from the pager pages; the dialog is dismissed when it reaches
	     * exactly 3.
	     */
	    public int pageLoadCompleteCount = 0;
	    public ProgressDialog GlobalDialog;
	 
	    public LiveMatchActivity() {
			super(R.string.app_name);
	    }
	    
	    @Override
	    public void onCreate(Bundle savedInstanceState) 
	    { 
	        super.onCreate(savedInstanceState); 
	        // Must run before any findViewById call below, since every view lookup reads this
	        // layout.
	        setContentView(R.layout.postpartido_view_activity);	
	        String competition_name = getIntent().getStringExtra("competition_name");	        
	        ((TextView)findViewById(R.id.bigTitleApp)).setText(competition_name);
	        prepareMenu();
	        prepareHeader();
	        // Runs after prepareMenu and prepareHeader, so its visibility and margin changes apply
	        // on top of the header they set up.
	        showMatchPages();
	    	
	    }

	    //reaload view on resume
	    @Override
	    public void onResume(){
	    	super.onResume();
	    	// Rebuilds the pages only when an earlier build did not finish assigning both the
	    	// pager and the tabs; otherwise it just redraws the pager.
	    	if (pagerInstructions != null  && tabs != null)
	    		pagerInstructions.refreshDrawableState();
	    	else
		    	showMatchPages();
	    	// The minute timer that onPause cancelled starts again.
	    	timerToRefresh.start();

	    }    
	    
	    //prepare event main
	    public void showMatchPages()
	    {
	        //spinner de carga
	        GlobalDialog = new ProgressDialog(this);
	        GlobalDialog.setMessage(getResources().getString(R.string.Loading));
	        // Non-cancelable, so the dialog stays until pageLoadComplete has counted three loads.
	        GlobalDialog.setCancelable(false);
	        GlobalDialog.show();
	        
	    	//cargar configuracion
	        //Configuracion de tamaño de los textos de los datos y subtitulos
	        appFontHelper.setAsTextViewWithSize(findViewById(R.id.liveTxt), 12);
	        // Team names are drawn larger on tablets (16 instead of 12); scores and the time use
	        // fixed sizes.
	        if (ApplicationRunOnTablet())        	
	        	appFontHelper.setAsTextViewWithSize(findViewById(R.id.homeTeamNameTxt), 16);
	        else 
	        	appFontHelper.setAsTextViewWithSize(findViewById(R.id.homeTeamNameTxt), 12);

	        appFontHelper.setAsTextViewWithSize(findViewById(R.id.homeScoreTxt), 28); 
	        if (ApplicationRunOnTablet())        	
	        	appFontHelper.setAsTextViewWithSize(findViewById(R.id.visitTeamNameTxt), 16);
	        else
	        	appFontHelper.setAsTextViewWithSize(findViewById(R.id.visitTeamNameTxt), 12);

	        appFontHelper.setAsTextViewWithSize(findViewById(R.id.visitScoreTxt), 28);   
	        appFontHelper.setAsTextViewWithSize(findViewById(R.id.dateTxt), 12);
	        appFontHelper.setAsTextViewWithSize(findViewById(R.id.dateTxt), 12);
	        appFontHelper.setAsTextViewWithSize(findViewById(R.id.featTxt), 28);
	    	
		    String golHome = getIntent().getStringExtra("golHome");
			String golVisit = getIntent().getStringExtra("golVisit");
			String local = getIntent().getStringExtra("local");
			String localid = getIntent().getStringExtra("localid");
			String visita = getIntent().getStringExtra("visita");
			String visitaid = getIntent().getStringExtra("visitaid");
			String localurl = getIntent().getStringExtra("localurl");
			String visitaurl = getIntent().getStringExtra("visitaurl");
			
			// The live timing extras are keyed by the ResultsParseLabels constants, not by the
			// literal keys used for the teams.
			String adicional = getIntent().getStringExtra(ResultsParseLabels.foxplay_home_live_additional_minutes);
			String LiveMinutes = getIntent().getStringExtra(ResultsParseLabels.foxplay_home_live_minute);
			String totalPeriods = getIntent().getStringExtra(ResultsParseLabels.foxplay_home_live_total_periods);
			String Addsminuts = "";
			
			// A value of "0" means no added time, so the suffix stays empty.
			if (adicional.equals("0") == false)
			{
				Addsminuts = "+" + adicional;
			}
			
			// For example, minute "67", added "2" and periods "2" give "67'+2 2T"; with added "0"
			// the result is "67' 2T".
			CurrentGameTime = LiveMinutes + "'" + Addsminuts + " " + totalPeriods + "T";
			((TextView)findViewById(R.id.homeTeamNameTxt)).setText(local);
			((TextView)findViewById(R.id.visitTeamNameTxt)).setText(visita);	
        	findViewById(R.id.calendar_btn).setVisibility(View.GONE);  

			((TextView)findViewById(R.id.dateTxt)).setTextColor(getResources().getColor(R.color.text_color));					
			((TextView)findViewById(R.id.liveTxt)).setText(getResources().getString(R.string.match_live).toString());
			((TextView)findViewById(R.id.liveTxt)).setTextColor(getResources().getColor(R.color.sky_blue));	
			
			// These three values are what onMinuteComplete reads back every minute; commit()
			// writes them synchronously before the timer exists.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(ConfigLabelServices.foxplay_golHome,golHome);
			editor.putString(ConfigLabelServices.foxplay_golVisit,golVisit);
			editor.putString(PostMatchParseLabels.foxplay_minutes,CurrentGameTime);
			editor.commit();			
			
			// The activity itself receives the timer's callbacks through MinuteTimerResponses.
			timerToRefresh = new MinuteTimer(this);
    			
			findViewById(R.id.day_matches).setVisibility(View.GONE);

			findViewById(R.id.black_space_dates).setVisibility(View.GONE);
			findViewById(R.id.cabecera).setVisibility(View.GONE);

			// Removes the side margins of the content block so the live header spans the full
			// width.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.content_block).getLayoutParams();
			params.leftMargin =0;
			params.rightMargin = 0;
			findViewById(R.id.content_block).setLayoutParams(params); 
  
			

			((TextView)findViewById(R.id.homeScoreTxt)).setText(golHome);
			((TextView)findViewById(R.id.visitScoreTxt)).setText(golVisit);
			((TextView)findViewById(R.id.dateTxt)).setText(CurrentGameTime);
			
			((TextView)findViewById(R.id.homeTeamNameTxt)).setTextColor(getResources().getColor(R.color.white));
			((TextView)findViewById(R.id.visitTeamNameTxt)).setTextColor(getResources().getColor(R.color.white));
			((TextView) findViewById(R.id.dateTxt)).setTextColor(getResources().getColor(R.color.white));
			((TextView) findViewById(R.id.liveTxt)).setTextColor(getResources().getColor(R.color.sky_blue));
			((TextView)findViewById(R.id.homeScoreTxt)).setTextColor(getResources().getColor(R.color.white));
			((TextView)findViewById(R.id.visitScoreTxt)).setTextColor(getResources().getColor(R.color.white));
			findViewById(R.id.content_block).setBackgroundResource(R.drawable.drawable_module_live_bg);


			// The home badge goes into iconMenu and the visitor badge into
			// competition_team_image1, each showing default_badge as its placeholder.
			DownloadImageUrlImageViewHelper.setURLandResource((ImageView) findViewById(R.id.iconMenu), R.drawable.default_badge, localurl, (getResources().getColor(R.color.clear_color)), false);
			DownloadImageUrlImageViewHelper.setURLandResource((ImageView) findViewById(R.id.competition_team_image1), R.drawable.default_badge, visitaurl, (getResources().getColor(R.color.clear_color)), false); 


			pagerInstructions = (ViewPagerNoSwipe) findViewById(R.id.pagerHome);
			// Any exception from building the adapter is swallowed, leaving the pager without
			// pages.
			try{
				pagerInstructions.setAdapter(new LifeMatchFragmentAdapter(getSupportFragmentManager(),this));			
			}catch (Exception e) {

			}	
			try {
				pagerInstructions.refreshDrawableState();

				tabs = (PagerSlidingTabStrip) findViewById(R.id.view);			
				tabs.setShouldExpand(true);
				tabs.setViewPager(pagerInstructions);
				int TabColor = getResources().getColor(R.color.sky_blue);
				tabs.setIndicatorColor(TabColor);
			    tabs.setTextColor(TabColor);
			    appFontHelper.setAsInnerTab(tabs);
				// Keeps up to three pages on each side of the current one alive.
				pagerInstructions.setOffscreenPageLimit(3);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		     // Set outside the try block, so tabs must already have been assigned by the block
		     // above.
		     tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		            @Override
		            public void onPageSelected(int position) {
		            	
		            	// Every page change first clears the animation flag; only the stats page
		            	// sets it again.
		            	MatchStatsAdapter.stats_animation = false;
		            	// Page index 1 holds the stats fragment; selecting it sets the animation
		            	// flag and reloads the stats.
		            	if(position == 1) {
		            		Fragment current_fragment = ((LifeMatchFragmentAdapter) pagerInstructions.getAdapter()).instMatchStatsFragment;
		        			if (current_fragment instanceof MatchStatsFragment) {
		        				
		        			    MatchStatsAdapter.stats_animation=true;
		        			    ((MatchStatsFragment)current_fragment).reloadStats();
		        			}
		            		
		            	} 
		            	
		            }
		 
		            @Override
		            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		 
		            }
		 
		            @Override
		            public void onPageScrollStateChanged(int state) {
		 
		            }
		       });	
					
	    	    
	    }
		

	    @Override
	    public void onPause() {
	        super.onPause();
	        // Stops the minute refreshes while the activity is not in the foreground.
	        timerToRefresh.cancel();
	    }
	    
	    @Override
	    public void onStop() {
	        super.onStop();
	        // Cancelled again here as well as in onPause.
	        timerToRefresh.cancel();
	    }
	    
	    @Override
	    public void onMinuteComplete()
		{
	        // Reads the values stored by showMatchPages, falling back to "0" for each score and an
	        // empty time when a key is absent.
	        SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(this);
	        ((TextView)findViewById(R.id.homeScoreTxt)).setText(nprefs.getString(ConfigLabelServices.foxplay_golHome, "0"));
		    ((TextView)findViewById(R.id.visitScoreTxt)).setText(nprefs.getString(ConfigLabelServices.foxplay_golVisit, "0"));
		    ((TextView)findViewById(R.id.dateTxt)).setText(nprefs.getString(PostMatchParseLabels.foxplay_minutes, ""));
		}

		/**
		 * Tools.pageLoadComplete callback, invoked once for each page that finishes loading.
		 */
		@Override
		public void loadComplete() {
			//loadComplete de todos los webviews			
			pageLoadComplete();
			
		}	    
		public void pageLoadComplete()
		{
			
			pageLoadCompleteCount++;
			// Only the third load dismisses the dialog; later calls just print the running count.
			if (pageLoadCompleteCount == 3)				
				GlobalDialog.dismiss();
			else
			
				System.out.println("cargados :" + pageLoadCompleteCount);
		}		 
}
