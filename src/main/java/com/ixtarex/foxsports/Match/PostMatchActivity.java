/*
 * Shows the result screen of a finished match: a header with the teams, their badges, the final
 * score, the match date and an end-of-match label, above a tab pager of match pages. onCreate
 * builds the screen through showMatchPages, which reads every value from Intent extras, and
 * onResume builds it again only if the pager or tabs were never assigned. Selecting the second tab
 * reloads the stats fragment with animation on. A non-cancelable loading dialog closes when the
 * third page-load callback arrives.
 */
package com.ixtarex.foxsports.Match;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.ixtarex.foxcore.util.DownloadImage.DownloadImageUrlImageViewHelper;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.Match.Adapters.MatchStatsAdapter;
import com.ixtarex.foxsports.Match.Adapters.PostMatchFragmentAdapter;
import com.ixtarex.foxsports.Match.Fragments.MatchStatsFragment;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.Tools;
import com.ixtarex.foxsports.Util.ViewPagerNoSwipe;

public class PostMatchActivity extends FoxSportsBaseActivity implements Tools.pageLoadComplete {
	
	public PagerSlidingTabStrip tabs;
	public ViewPagerNoSwipe pagerInstructions ;
    /**
     * Visitor and home team names, replaced by the Intent extras in showMatchPages.
     */
    public String visita = "";
    /**
     * Counts page-load callbacks toward the dismissal threshold of 3.
     */
    public int pageLoadCompleteCount = 0;
    public String local = "";
    public ProgressDialog GlobalDialog;
 
    public PostMatchActivity() {
		super(R.string.app_name);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    { 
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.postpartido_view_activity);		
        String competition_name = getIntent().getStringExtra("competition_name");     
        ((TextView)findViewById(R.id.bigTitleApp)).setText(competition_name);
        prepareMenu();
        prepareHeader();
        showMatchPages(); 
        // Cleared after the pages are built, so stats do not animate until the stats tab is
        // selected.
        MatchStatsAdapter.stats_animation = false;
        
    }
    
    //reaload event if is already charge main
    @Override
    public void onResume(){
    	super.onResume(); 
    	// Rebuilds only when a previous build left the pager or tabs unassigned; otherwise it
    	// redraws the pager.
    	if (pagerInstructions != null  && tabs != null)
    		pagerInstructions.refreshDrawableState();
    	else
	    	showMatchPages();
    }    
  
    //prepare event main
    public void showMatchPages()
    {
        //spinner de carga
        GlobalDialog = new ProgressDialog(this);
        GlobalDialog.setMessage(getResources().getString(R.string.Loading));
        GlobalDialog.setCancelable(false);
        // Stays on screen until pageLoadComplete has counted three loads.
        GlobalDialog.show();
    	
    	//cargar configuracion
        //Configuracion de tamaño de los textos de los datos y subtitulos
        appFontHelper.setAsTextViewWithSize(findViewById(R.id.liveTxt), 12);
        // The setTextSize calls made later in this method set the final sizes, so team names end
        // at 10 even where 16 is passed here.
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
        appFontHelper.setAsTextViewWithSize(findViewById(R.id.datetext), 12);
        appFontHelper.setAsTextViewWithSize(findViewById(R.id.horatext), 12);
        appFontHelper.setAsTextViewWithSize(findViewById(R.id.dateTxt), 12);
        appFontHelper.setAsTextViewWithSize(findViewById(R.id.featTxt), 28);
    	
	    // Unlike the live screen, nothing read here is written to preferences; the header is
	    // filled once.
	    String golHome = getIntent().getStringExtra("golHome");
		String golVisit = getIntent().getStringExtra("golVisit");
		local = getIntent().getStringExtra("local");
		String localurl = getIntent().getStringExtra("localurl");
		visita = getIntent().getStringExtra("visita");
		String visitaurl = getIntent().getStringExtra("visitaurl");
		String date = getIntent().getStringExtra("date");

	    // The date extra must contain a space; for "A B", datetext gets "A" and horatext gets "B",
	    // while liveTxt shows the whole string.
	    String[] dates = date.split(" ");
	    //div incluir date time
			((TextView)findViewById(R.id.datetext)).setText(dates[0]);
			((TextView)findViewById(R.id.horatext)).setText(dates[1]);
			// The time part is set but hidden, and the date block replaces the live block.
			findViewById(R.id.horatext).setVisibility(View.GONE);
			findViewById(R.id.content_block_live).setVisibility(View.GONE);
			findViewById(R.id.content_block_date).setVisibility(View.VISIBLE);
			findViewById(R.id.day_matches).setVisibility(View.GONE);

			findViewById(R.id.black_space_dates).setVisibility(View.GONE);
			findViewById(R.id.cabecera).setVisibility(View.GONE);



			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.content_block).getLayoutParams();
			params.leftMargin = 0;
			params.rightMargin = 0;
			findViewById(R.id.content_block).setLayoutParams(params); 
			
			((TextView)findViewById(R.id.homeTeamNameTxt)).setText(local);
			((TextView)findViewById(R.id.homeTeamNameTxt)).setTextSize(10);
			((TextView)findViewById(R.id.visitTeamNameTxt)).setText(visita);
			((TextView)findViewById(R.id.visitTeamNameTxt)).setTextSize(10);
			((TextView)findViewById(R.id.liveTxt)).setText(date);
			((TextView)findViewById(R.id.liveTxt)).setTextSize(12);
			((TextView)findViewById(R.id.dateTxt)).setTextSize(12);
			((TextView)findViewById(R.id.homeScoreTxt)).setTextSize(28);
			((TextView)findViewById(R.id.visitScoreTxt)).setTextSize(28);
			((TextView)findViewById(R.id.featTxt)).setTextSize(28);

        	// dateTxt shows the end-of-match label in sky blue, where the live screen shows the
        	// running time.
        	findViewById(R.id.calendar_btn).setVisibility(View.GONE); 
			((TextView)findViewById(R.id.liveTxt)).setTextColor(getResources().getColor(R.color.text_color));    							
			((TextView)findViewById(R.id.dateTxt)).setText(getResources().getString(R.string.match_end).toString());
			((TextView)findViewById(R.id.dateTxt)).setTextColor(getResources().getColor(R.color.sky_blue));
 
			

			((TextView)findViewById(R.id.homeScoreTxt)).setText(golHome);
			((TextView)findViewById(R.id.visitScoreTxt)).setText(golVisit);

			// Home badge into iconMenu, visitor badge into competition_team_image1, each with
			// default_badge as placeholder.
			DownloadImageUrlImageViewHelper.setURLandResource((ImageView) findViewById(R.id.iconMenu), R.drawable.default_badge, localurl, (getResources().getColor(R.color.clear_color)), false);
			DownloadImageUrlImageViewHelper.setURLandResource((ImageView) findViewById(R.id.competition_team_image1), R.drawable.default_badge, visitaurl, (getResources().getColor(R.color.clear_color)), false); 


			pagerInstructions = (ViewPagerNoSwipe) findViewById(R.id.pagerHome);
			// Adapter errors are swallowed, leaving the pager empty.
			try  {
				pagerInstructions.setAdapter(new PostMatchFragmentAdapter(getSupportFragmentManager(),this));			
			} catch (Exception e) {
		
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

		     // Requires tabs assigned by the block above, since this call sits outside it.
		     tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

		            @Override
		            public void onPageSelected(int position) {
		            	
		            	MatchStatsAdapter.stats_animation = false;
		            	if(position == 1) {
		            		// Index 1 is the stats page; its fragment is fetched from the adapter
		            		// and reloaded with animation on.
		            		Fragment current_fragment = ((PostMatchFragmentAdapter) pagerInstructions.getAdapter()).instMatchStatsFragment;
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
	public void loadComplete() {
		//loadComplete de todos los webviews			
		pageLoadComplete();
	}
	public void pageLoadComplete()
	{		
		// Each load callback adds one; the third one closes the dialog.
		pageLoadCompleteCount++;
		if (pageLoadCompleteCount == 3)				
		{
			// Guards against a callback arriving before showMatchPages has created the dialog.
			if (GlobalDialog != null)
			{
				GlobalDialog.dismiss();
			}
		}
		else			
			System.out.println("cargados :" + pageLoadCompleteCount);
	}		

	
}
