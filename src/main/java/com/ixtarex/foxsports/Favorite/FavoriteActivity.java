/*
 * Shows the favorites screen: it passes the app name to the base activity, loads the favorites
 * layout, sets the big title to the favorites tab label, hides the search button, then builds the
 * menu and header through the base class.
 */
package com.ixtarex.foxsports.Favorite;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;

public class FavoriteActivity extends FoxSportsBaseActivity
{
	public FavoriteActivity()
	{
		super(R.string.app_name);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorites_home_activity);

		((TextView)findViewById(R.id.bigTitleApp)).setText(getResources().getString(R.string.title_tab_favorite).toString());
		findViewById(R.id.btn_search).setVisibility(View.GONE);
        
        // init main menu
        prepareMenu();
        
		// prepare UI
		prepareHeader();
	}
}
