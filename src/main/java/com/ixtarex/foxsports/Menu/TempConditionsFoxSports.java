/*
 * Reuses the Players web screen, whose onCreate calls these two hooks, so the privacy title and
 * the config URL take the place of the intent extras.
 */
package com.ixtarex.foxsports.Menu;

import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;

/**
 * The privacy page that the config names, under the app's header.
 */
public class TempConditionsFoxSports extends TempTermsFoxSports {

	@Override
	protected String getTitleToShow() {
		return getResources().getString(R.string.layout_privacy);
	}

	@Override
	protected String getUrlToShow() {
		return ConfigFoxPlay.getPrivacyUrl(this);
	}
}
