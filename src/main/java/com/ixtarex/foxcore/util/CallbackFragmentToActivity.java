/*
 * Contract a host activity implements so fragments can reach it: it supplies the immersive layout,
 * runs an action chosen by a string parameter, and shows or hides an internet error.
 */
package com.ixtarex.foxcore.util;

import android.widget.RelativeLayout;

public interface CallbackFragmentToActivity {
    
	public final String tag_setTabletListeners = "setTabletListeners";
	public final String tag_changeStatusCalendar = "changeStatusCalendar";
	
	public RelativeLayout GetImmersiveElement();
	
	public void ActionsActivities(String Params);
	
	public void ShowInternetError();
	
	public void HideInternetError();
}
