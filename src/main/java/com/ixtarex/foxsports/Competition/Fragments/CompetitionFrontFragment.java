/*
 * Hosts two child fragments side by side, competition news on the left and the competition
 * calendar on the right, and owns a favorites toggle in the tablet bottom bar. A tap on the toggle
 * or on its background flips the toggle's selected state and tint, then calls showFavorites on
 * both children. The calendar child then flips its own button and reloads with or without the
 * favorites filter.
 */
package com.ixtarex.foxsports.Competition.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.FoxSportsFrame;

public class CompetitionFrontFragment extends FoxSportsFrame{

	public View v;
	public Button fvBtn;
	public View fvBtnBg;
	
	public static final CompetitionFrontFragment newInstance()
	{

		CompetitionFrontFragment f = new CompetitionFrontFragment();
		Bundle bdl = new Bundle(1);
		f.setArguments(bdl);
		return f;
		
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tb_competition_home_activity, container, false);
		v = view;
		loadDefaultsElements(view);
		setRetainInstance(true);
		return view;
	}
	/**
	 * Kept so that ActionButtonFav can reach the children; it casts them to their concrete types,
	 * so they must be the instances created in loadDefaultsElements.
	 */
	public Fragment frame_left;
	public Fragment frame_right;
	public void loadDefaultsElements(View view)
	{
		FragmentManager fm = getActivity().getSupportFragmentManager();
		if(fm != null)
		{
			frame_left = CompetitionNewsFragment.newInstance();
			frame_right = CompetitionCalendarFragment.newInstance(); 
			
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.frame_left, frame_left);
			ft.replace(R.id.frame_right, frame_right);
			// commitAllowingStateLoss lets the swap run even after the activity has saved its
			// state, at the cost of the change not being restored with that state.
			ft.commitAllowingStateLoss();
		}
		
		// This layout hides the all-filter button and its divider.
		view.findViewById(R.id.filterAllBtn).setVisibility(View.GONE);
		view.findViewById(R.id.lineDiv).setVisibility(View.GONE);
		
		setTabletListeners(view);
	}	
		
		public void setTabletListeners(final View view)
		{		
			fvBtnBg = view.findViewById(R.id.downViewTablet).findViewById(R.id.bgFavorites);
			fvBtn = (Button)view.findViewById(R.id.downViewTablet).findViewById(R.id.filterFavsBtn);
			// The background starts visible but transparent, the same look that ActionButtonFav
			// returns to when favorites are turned off.
			fvBtnBg.setVisibility(View.VISIBLE);
			fvBtnBg.setBackgroundColor(Color.TRANSPARENT);
			view.findViewById(R.id.downViewTablet).findViewById(R.id.filterFavsBtn).setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					ActionButtonFav(view);
				}
			});

			view.findViewById(R.id.downViewTablet).findViewById(R.id.bgFavorites).setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					ActionButtonFav(view);
									
				}
			});
		}
		
	public void ActionButtonFav(View view){
		System.out.println("FAVS");
		// Acts only on tablets. The lookups below cover a call before setTabletListeners, which
		// binds both to the current view. The casts rely on loadDefaultsElements having created
		// both children.
		if(ApplicationRunOnTablet()){
			if(fvBtnBg == null){
				fvBtnBg = view.findViewById(R.id.downViewTablet).findViewById(R.id.bgFavorites);
			}
			if(fvBtn == null){
				fvBtn = (Button)view.findViewById(R.id.downViewTablet).findViewById(R.id.filterFavsBtn);
			}
			// Selected turns off with a transparent background; unselected turns on, makes the
			// background visible and tints it black_25.
			if(fvBtn.isSelected()){
				fvBtn.setSelected(false);
				fvBtnBg.setBackgroundColor(Color.TRANSPARENT);
			}
			else{
				fvBtn.setSelected(true);
				fvBtnBg.setVisibility(View.VISIBLE);
				fvBtnBg.setBackgroundColor(getResources().getColor(R.color.black_25));
			}
			((CompetitionCalendarFragment)frame_right).showFavorites();
			((CompetitionNewsFragment)frame_left).showFavorites();
			
		}
	}
}
