/*
 * Lays out the team front screen as two panes, with news on the left and the calendar on the
 * right. onCreateView inflates the shared competition home layout and shows the team section in
 * place of the home one. loadDefaultsElements then places new TeamNewsFragment and
 * TeamCalendarFragment instances in frame_left and frame_right, and hides the controls this screen
 * does not use.
 */
package com.ixtarex.foxsports.Team.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.FoxSportsFrame;

public class TeamFrontFragment extends FoxSportsFrame {
	
	public static final TeamFrontFragment newInstance() {
		TeamFrontFragment f = new TeamFrontFragment();
		Bundle bdl = new Bundle(1); 
		f.setArguments(bdl);
		return f;
	}

	public Fragment frame_left;
	public Fragment frame_right;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tb_competition_home_activity, container, false);
		view.findViewById(R.id.seccion_favorite_home).setVisibility(View.GONE); 
		view.findViewById(R.id.seccion_favorite_teams).setVisibility(View.VISIBLE); 		
		loadDefaultsElements(view);
		setRetainInstance(true);
		return view;
	}
	public void loadDefaultsElements(View view){
		FragmentManager manager = getActivity().getSupportFragmentManager();
		if(manager != null){
			frame_left = TeamNewsFragment.newInstance();
			frame_right = TeamCalendarFragment.newInstance();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.replace(R.id.frame_left,frame_left);
			transaction.replace(R.id.frame_right,frame_right);
			// Commits even after the activity has saved its state, accepting that the change may
			// be lost on restore. Because this runs on every onCreateView, each new view gets
			// fresh panes.
			transaction.commitAllowingStateLoss();	
		}
		view.findViewById(R.id.filterAllBtn).setVisibility(View.GONE); 
		view.findViewById(R.id.lineDiv).setVisibility(View.GONE); 
		view.findViewById(R.id.immersiveDateBtn).setVisibility(View.GONE); 
	}	 
}
