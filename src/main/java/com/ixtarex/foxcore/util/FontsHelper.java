/*
 * Static helpers for styling buttons and text views; setVideoPlayerText applies the
 * robotoLightCore typeface kept in a static field on BaseApplication.
 */
package com.ixtarex.foxcore.util;

import android.widget.Button;
import android.widget.TextView;

import com.ixtarex.foxcore.BaseApplication;

public class FontsHelper {
	
    public static void setAsMenu(TextView tv){
    }
    
    public static void setAsImmersiveTab(TextView tv){
    }
	
    public static void setAsButton(Button btn){
    }
    
    public static void setAsTextView(TextView tv){
    }
    
    public static void setAsTitle(TextView tv){
    }
    
    public static void setAsSubtitle(TextView tv){
    }
    
    public static void setAsTab(TextView tv){
    }
    
    public static void setAsButtonWithSize(Button btn, int sizeText){
    }
    
    public static void setAsButtonWithColor(Button btn, int colorText){
    }
    
    public static void setAsButton(Button btn, int sizeText, int colorText){
    }
    
    public static void setAsTextViewWithSize(TextView tv, int sizeText){
    }
    
    public static void setAsTextViewWithColor(TextView tv, int colorText){
    }
    
    public static void setAsTextView(TextView tv,int sizeText, int colorText){
    }
    
    /**
	 * Funcion que cambia el tipo de fuente que recibe el textView.
	 * @param tv
	 */
    public static void setVideoPlayerText(TextView tv){
    	// The typeface is read from the static field at call time, so every caller gets the same
    	// shared instance; tv must not be null.
    	tv.setTypeface(BaseApplication.robotoLightCore);
    }
}
