/*
 * Turns an ordered list of tab keys into pager pages. The list's size is the page count, and the
 * key at each position picks both the tab title and the fragment built for it. The device flag
 * chosen at construction splits the keys into two sets: tablets recognise only the front, team and
 * standings keys, so the caller must pass keys from the matching set. Titles and pages are matched
 * by string equality against the public key constants, and callers build the list from those same
 * constants.
 */
package com.ixtarex.foxsports.Team.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Team.Fragments.TeamDetailFragment;
import com.ixtarex.foxsports.Team.Fragments.TeamFrontFragment;
import com.ixtarex.foxsports.Team.Fragments.TeamNewsFragment;
import com.ixtarex.foxsports.Team.Fragments.TeamNextMatchesFragment;
import com.ixtarex.foxsports.Team.Fragments.TeamResultsFragment;
import com.ixtarex.foxsports.Team.Fragments.TeamStandingsFragment;

import java.util.LinkedList;

public class TeamFragmentAdapter extends FragmentStatePagerAdapter{

	/**
	 * Tab keys; the activity builds the order list from these same fields, and every lookup here
	 * compares them with equals.
	 */
	public static String FRONT = "front";
	public static String RESULTS_TAB = "resultsTab";
	public static String NEXT_MATCHS_TAB = "nextMatchsTab";	
	public static String NEWS_TAB = "newsTab";
	public static String TEAMS_TAB = "teamsTab";
	public static String LEADERS_TAB = "leadersTab";
	public static String STANDINGS_TAB = "standingsTab";
	public static String SOCIAL_TAB = "socialTab";
	
	private Context context;
	private boolean isTablet;
	/**
	 * Held by reference from the caller and read on every call of the three methods below.
	 */
	private LinkedList<String> ORDER;
	public TeamFragmentAdapter(FragmentManager fm, Context context,LinkedList<String> _ORDER,boolean isTablet) {
		super(fm);
		this.context = context;
		this.isTablet = isTablet;
		ORDER = _ORDER;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		/* primero me fijo si esta ejecutandose en tablet, y valido si no se involucra 
		 * un error en el orden de objetos a mostrar */
		if(isTablet){
			// Positions beyond the list, and keys the current mode does not handle, fall through
			// to the empty title at the end.
			if(position < ORDER.size()){
				if(ORDER.get(position).equals(FRONT)){
					return context.getResources().getString(R.string.front);
				}else if(ORDER.get(position).equals(TEAMS_TAB)){
					return context.getResources().getString(R.string.team);
				}else if(ORDER.get(position).equals(STANDINGS_TAB)){
					return context.getResources().getString(R.string.stats);
				}
			}
		}else{
			if(position < ORDER.size()){
				if(ORDER.get(position).equals(RESULTS_TAB)){
					return context.getResources().getString(R.string.menu_results);
				}else if(ORDER.get(position).equals(NEXT_MATCHS_TAB)){
					return context.getResources().getString(R.string.next_matches);
				}else if(ORDER.get(position).equals(NEWS_TAB)){
					return context.getResources().getString(R.string.menu_notes);
				}else if(ORDER.get(position).equals(TEAMS_TAB)){
					return context.getResources().getString(R.string.team);
				}else if(ORDER.get(position).equals(LEADERS_TAB)){
					// The leaders and standings keys both show the stats title, so either one
					// labels its tab the same way.
					return context.getResources().getString(R.string.stats);
				}else if(ORDER.get(position).equals(STANDINGS_TAB)){
					return context.getResources().getString(R.string.stats);
				}else if(ORDER.get(position).equals(SOCIAL_TAB)){
					return context.getResources().getString(R.string.social);
				}
			}
		}		
		return "";
	}


	@Override
	public Fragment getItem(int position) {
		/* primero me fijo si esta ejecutandose en tablet y creo el fragment
		 * que corresponde al tab de esa posicion */
		Fragment fragment = new Fragment();
		// No range check here, because the pager asks only for positions below getCount. A
		// state-saving pager can drop pages and call this again, so each call builds a new
		// fragment through newInstance. Example: phone order [TEAMS_TAB, RESULTS_TAB] gives a team
		// detail page at 0 and a results page at 1.
		if(isTablet){
			if(ORDER.get(position).equals(FRONT)){
				fragment = TeamFrontFragment.newInstance();
			}else if(ORDER.get(position).equals(TEAMS_TAB)){
				fragment = TeamDetailFragment.newInstance();
			}else if(ORDER.get(position).equals(STANDINGS_TAB)){
				fragment = TeamStandingsFragment.newInstance();
			}
		}else{
			if(ORDER.get(position).equals(RESULTS_TAB)){
				fragment = TeamResultsFragment.newInstance();
			}else if(ORDER.get(position).equals(NEXT_MATCHS_TAB)){
				fragment = TeamNextMatchesFragment.newInstance();
			}else if(ORDER.get(position).equals(NEWS_TAB)){
				fragment = TeamNewsFragment.newInstance();
			}else if(ORDER.get(position).equals(TEAMS_TAB)){
				fragment = TeamDetailFragment.newInstance();
			}else if(ORDER.get(position).equals(LEADERS_TAB)){
			}else if(ORDER.get(position).equals(STANDINGS_TAB)){
				fragment = TeamStandingsFragment.newInstance();
			}else if(ORDER.get(position).equals(SOCIAL_TAB)){
			}
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return ORDER.size();
	}
	
	
}
