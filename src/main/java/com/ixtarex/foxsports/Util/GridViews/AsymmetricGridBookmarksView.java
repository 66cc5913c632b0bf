/*
 * A grid view for bookmarks that requests three columns when built, the count
 * AsymmetricGridBookmarksAdapter divides to size its cells.
 */
package com.ixtarex.foxsports.Util.GridViews;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtarex.foxcore.util.AsymmetricGridView.AsymmetricGridViewFoxSports;

public class AsymmetricGridBookmarksView extends AsymmetricGridViewFoxSports{

	public AsymmetricGridBookmarksView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		//to set columncount
		this.setRequestedColumnCount(3);
	}
}
