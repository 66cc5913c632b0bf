/*
 * Reuses the Players web screen, whose onCreate calls these hooks, so the terms title and the
 * config's terms URL take the place of the intent extras. A subclass overrides both again.
 */
package com.ixtarex.foxsports.Menu;

import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Team.Players;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;

/**
 * The terms of use page that the config names, under the app's header.
 */
public class TempTermsFoxSports extends Players {

	@Override
	protected String getTitleToShow() {
		return getResources().getString(R.string.layout_terms);
	}

	@Override
	protected String getUrlToShow() {
		return ConfigFoxPlay.getTouUrl(this);
	}
}
