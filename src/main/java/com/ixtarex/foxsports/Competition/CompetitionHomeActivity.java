/*
 * Shows the competition home screen: onCreate sets its layout, writes the competition tab title
 * into the big title view and prepares the menu and header, and each onResume calls
 * showCompetition, whose body is empty.
 */
package com.ixtarex.foxsports.Competition;

import android.os.Bundle;
import android.widget.TextView;

import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;

public class CompetitionHomeActivity extends FoxSportsBaseActivity {

	public CompetitionHomeActivity() {
		super(R.string.app_name);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.competition_home_activity);

		// Set Title
		((TextView) findViewById(R.id.bigTitleApp)).setText(getResources().getString(R.string.title_tab_competencia).toString());
		
		//Prepare Class
		prepareMenu();
		prepareHeader();
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		showCompetition();
	}
	
	public void showCompetition(){
	}
	
}
