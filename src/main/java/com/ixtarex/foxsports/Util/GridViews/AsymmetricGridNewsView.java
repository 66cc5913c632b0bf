/*
 * A grid view for news that requests two columns as soon as it is built from layout attributes.
 */
package com.ixtarex.foxsports.Util.GridViews;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtarex.foxcore.util.AsymmetricGridView.AsymmetricGridViewFoxSports;

public class AsymmetricGridNewsView extends AsymmetricGridViewFoxSports{

	public AsymmetricGridNewsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		//to set columncount
		this.setRequestedColumnCount(2);
	}
}
