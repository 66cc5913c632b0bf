/*
 * Runs the home screen and chooses its layout at each resume by device type. On phones it builds a
 * non-swiping pager with a tab strip once and afterwards only refreshes it. On tablets it creates
 * a news fragment and a results fragment side by side once, then wires the favorites and calendar
 * buttons in the lower bar to them. The favorites and calendar actions reach those fragments by
 * casting frame_left and frame_right, so they depend on the tablet path having created them. A
 * debug overlay lists app, device and installation details when the debug callback receives its
 * config array.
 */
package com.ixtarex.foxsports.Home;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.astuetz.PagerSlidingTabStrip;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.Home.Adapters.HomeFragmentAdapter;
import com.ixtarex.foxsports.Home.Fragments.HomeNewsFragment;
import com.ixtarex.foxsports.Home.Fragments.HomeResultsFragment;
import com.ixtarex.foxsports.PrepareContent.PrepareConfig;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.Tools;
import com.ixtarex.foxsports.Util.ViewPagerNoSwipe;
import com.parse.ParseInstallation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Silences deprecation warnings for calls used below, such as Resources.getColor(int) and
 * Display.getWidth and getHeight.
 */
@SuppressWarnings("deprecation")
public class HomeActivity extends FoxSportsBaseActivity {
	
	/**
	 * Starts true and is cleared on the first tablet resume, so the two fragments are created once
	 * per activity instance even though onResume runs many times.
	 */
	public boolean createFrames = true;
	/**
	 * Set only on tablets by distinctDevice; on phones they stay null and are never cast.
	 */
	public Fragment frame_left, frame_right;
	
	/**
	 * Null until showHomePages runs; distinctDevice treats a null pager or null tabs as a sign
	 * that the pager still has to be built.
	 */
	public ViewPagerNoSwipe pagerInstructions;
	public PagerSlidingTabStrip tabs;
	/**
	 * Filled lazily by ActionButtonFav, because setTabletListeners assigns only fvBtnBg.
	 */
	public Button fvBtn;
	public View fvBtnBg;

	public HomeActivity() {
		// Passes the app name string resource id to the base class constructor.
		super(R.string.app_name);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		
		DefaultClassActions();
		
		Tools.setDebug(this);
		Tools.SetParseChannels(getApplicationContext());
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Sets up the device-specific layout before resetCalendarBtn, which on tablets reads the
		// results fragment's calBtn.
		distinctDevice();

		resetCalendarBtn();
	}
	
	public void DefaultClassActions(){
		getSlidingMenu().setSlidingEnabled(true);
		
		prepareMenu();
		prepareHeader();
		disableBackActivity();
	}
	
	public void showHomePages(){
		pagerInstructions = (ViewPagerNoSwipe) findViewById(R.id.pagerHome);
		
		try {
			// A failure while setting the adapter is swallowed without a trace, and the next block
			// still runs with whatever adapter the pager has.
			pagerInstructions.setAdapter(new HomeFragmentAdapter(getSupportFragmentManager(), this));
		} catch (Exception e) { }
		try {
			pagerInstructions.refreshDrawableState();
			pagerInstructions.setCurrentItem(0);
			
			tabs = (PagerSlidingTabStrip) findViewById(R.id.tabsHome);
			tabs.setShouldExpand(true);
			tabs.setViewPager(pagerInstructions);

			// The same dark blue is used for both the tab indicator and the tab text.
			int TabColor = getResources().getColor(R.color.dark_blue);
			tabs.setIndicatorColor(TabColor);
			tabs.setTextColor(TabColor);
			
			appFontHelper.setAsInnerTabMedium(tabs);
			
        	pagerInstructions.setCurrentItem(0);

		} catch (Exception e) { e.printStackTrace(); }
	}

	public void ShowDebugInfo(String code){
		
		// Shows the content pane and locks the sliding menu while the overlay is up; HideDebugInfo
		// unlocks it again.
		slidingMenu.showContent();
		slidingMenu.setSlidingEnabled(false);
		
		findViewById(R.id.content_debug).setVisibility(View.VISIBLE);
		findViewById(R.id.content_debug).setBackgroundColor(getResources().getColor(R.color.dark_blue));
		
		ListView listDebug = (ListView) findViewById(R.id.list_debug_details);
		slidingMenu.setSlidingEnabled(false);
		
		List<String> listDebugStr = new ArrayList<String>();
		
		// Each entry has the form "Label:\nvalue" and fills one row through the txt_debug view of
		// listitem_debug.
		listDebugStr.add("AppName:\n" + getResources().getString(R.string.app_name));
		
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(),0);
			listDebugStr.add("AppVersion:\n" + pInfo.versionName);
			listDebugStr.add("AppPackage:\n" + pInfo.packageName);
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
		
		listDebugStr.add("CountryCode:\n" +  code);
		
		listDebugStr.add("AndroidSdk:\n" + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
		listDebugStr.add("ObjectId:\n" + ParseInstallation.getCurrentInstallation().getObjectId());
		listDebugStr.add("InstallationId:\n" + ParseInstallation.getCurrentInstallation().getInstallationId());
		
		Display display = getWindowManager().getDefaultDisplay();
		// Display.getSize exists only from API 13, so older devices fall back to getWidth and
		// getHeight.
		if (Build.VERSION.SDK_INT < 13) {
			listDebugStr.add("Screen:\n" + display.getWidth() + "x" + display.getHeight());
		} else {
			Point size = new Point();
			display.getSize(size);
			listDebugStr.add("Screen:\n" + size.x + "x" + size.y);
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.listitem_debug, R.id.txt_debug, listDebugStr);
		listDebug.setAdapter(adapter);

		findViewById(R.id.btn_debug_info).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				HideDebugInfo();
			}
		});
	}
	
	public void HideDebugInfo(){

		slidingMenu.showContent();
		findViewById(R.id.content_debug).setVisibility(View.GONE);
		slidingMenu.setSlidingEnabled(true);
	}

	@Override
	public void JsonArray_Debug_RequestComplete(JSONArray result) {
		// Turns the config array into a country code for the overlay; a null code would be shown
		// as the text null through string concatenation.
		String country = PrepareConfig.getCountryCodeByConfig(result);
		ShowDebugInfo(country);

	}	
	

	public void distinctDevice(){	
		// On a phone, showHomePages runs only while the pager or tabs are still null, and later
		// resumes just refresh the pager's drawable state.
		if (ApplicationRunOnTablet()){
			FragmentManager FMlocal = getSupportFragmentManager();
			
			if (FMlocal != null) {
			
				if (createFrames){
					createFrames = false;
					frame_left = HomeNewsFragment.newInstance();
					frame_right = HomeResultsFragment.newInstance();
		
					FragmentTransaction transaction  = FMlocal.beginTransaction();
					// replace puts the new fragments into both frames, and commit schedules the
					// transaction rather than running it at once.
					transaction.replace(R.id.frame_left, frame_left);
					transaction.replace(R.id.frame_right, frame_right);
					transaction.commit();
				}
			}
            
			// Runs on every tablet resume, so the click listeners are set again each time and
			// replace the earlier ones.
			ActionsActivities("setTabletListeners");
		}else{
			if (pagerInstructions != null && tabs != null){
				pagerInstructions.refreshDrawableState();
			}else{
				showHomePages();
			}
		}
	}
	
	@Override
	public void ActionsActivities(String tag){
		// On phones the whole method does nothing, including the super call.
		if (ApplicationRunOnTablet()){
			switch (tag) {
				case "setTabletListeners":
					setTabletListeners();
					break;

				// "changeStatusCalendar" falls through into default, which only breaks, so that
				// tag just resets the calendar button.
				case "changeStatusCalendar":
					resetCalendarBtn();
				default:
					break;
			}
			
			// On tablets every tag, known or not, is also passed to the base class.
			super.ActionsActivities(tag);
		}
	}

	@Override
	public void setTabletListeners() {
		
		// The background view is made visible but left transparent until favorites are selected.
		fvBtnBg = findViewById(R.id.downViewTablet).findViewById(R.id.bgFavorites);
		fvBtnBg.setVisibility(View.VISIBLE);
		fvBtnBg.setBackgroundColor(Color.TRANSPARENT);
		
		View theBtn = findViewById(R.id.downViewTablet).findViewById(R.id.filterFavsBtn);
		theBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActionButtonFav();						
			}
		});
		
		// Tapping the background does the same as tapping the button: both toggle the favorites
		// filter.
		findViewById(R.id.downViewTablet).findViewById(R.id.bgFavorites).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActionButtonFav();						
			}
		});
		
		ImageButton theBtnCal = (ImageButton) findViewById(R.id.TabletfilterAllBtn);
		theBtnCal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				ActionButtonCal();						
			}
		});

		// The base class adds its listeners after this class has set its own.
		super.setTabletListeners();
	}
	
	@Override
	public void ActionButtonFav(){
		// Base handling runs first on any device, while the toggle below runs only on tablets.
		super.ActionButtonFav();
		System.out.println("FAVS");
		
		if (ApplicationRunOnTablet()) {
			
			// Looks the views up lazily because fvBtn is never assigned elsewhere, and fvBtnBg may
			// not be set yet.
			if (fvBtnBg == null){
				fvBtnBg = findViewById(R.id.downViewTablet).findViewById(R.id.bgFavorites);
			}
			if (fvBtn == null) {
				fvBtn = (Button) findViewById(R.id.downViewTablet).findViewById(R.id.filterFavsBtn);
			}
			
			// Toggle the favorites filter
			if (fvBtn.isSelected()){
				fvBtn.setSelected(false);
				fvBtnBg.setBackgroundColor(Color.TRANSPARENT);
			}else{
				fvBtn.setSelected(true);
				fvBtnBg.setVisibility(View.VISIBLE);
				// The selected state shows the black_25 tint; deselecting sets it back to
				// transparent but leaves the view visible.
				fvBtnBg.setBackgroundColor(getResources().getColor(R.color.black_25));	
			}
			
			((HomeNewsFragment) frame_left).showFavorites();
			((HomeResultsFragment) frame_right).showFavorites();
				
		}
	}
	
	@Override
	public void ActionButtonCal(){
		// Casts frame_right without a null check, so it relies on the tablet path of
		// distinctDevice having created the results fragment.
		super.ActionButtonCal();
		
		((HomeResultsFragment) frame_right).showResultsByCalendar();
		
		// Recomputes the tablet calendar button's selected state from the text the results
		// fragment now shows.
		resetCalendarBtn();
	}
	
	public void resetCalendarBtn(){
		if (ApplicationRunOnTablet()) {
			
			// Changes nothing until the results fragment exists and its calBtn has been set.
			if (frame_right != null && ((HomeResultsFragment) frame_right).calBtn != null){
				// The button is selected when calBtn's text equals the imm_date_example_clean
				// string, and deselected for any other text.
				if (((HomeResultsFragment) frame_right).calBtn.getText().equals(getResources().getString(R.string.imm_date_example_clean))){
					findViewById(R.id.TabletfilterAllBtn).setSelected(true);
				}else{
					findViewById(R.id.TabletfilterAllBtn).setSelected(false);
				}
			}
				
		}
	}


}
