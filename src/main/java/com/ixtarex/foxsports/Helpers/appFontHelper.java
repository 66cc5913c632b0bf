/*
 * Applies shared typefaces, held as static fields of FoxSportsApplication, to text widgets and tab
 * strips, and in some overloads also sets the text size and color. Overloads that take a TextView,
 * Button or PagerSlidingTabStrip style it directly. The View-based overloads work in two steps:
 * the (View root, int id) form finds the child by id and passes it to the (View) form. That form
 * styles the child only when its runtime class is exactly TextView or Button. Nothing is stored
 * here, so each call reads the current typeface fields.
 */
package com.ixtarex.foxsports.Helpers;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.ixtarex.foxcore.util.FontsHelper;
import com.ixtarex.foxsports.FoxSportsApplication;

/**
 * The overloads are kept even where nothing in the app calls them, so unused warnings are
 * silenced.
 */
@SuppressWarnings("unused")
public class appFontHelper extends FontsHelper{
	
	/**
	 * Uses the same light typeface as setAsSubtitle, setAsMonth and setAsTextView; the sized and
	 * colored variants differ only in what they set besides the typeface.
	 */
	public static void setAsTitle(TextView txt){
		txt.setTypeface(FoxSportsApplication.robotoLight);
	}
	
	public static void setAsTitleRegular(TextView txt){
		txt.setTypeface(FoxSportsApplication.robotoRegular, Typeface.NORMAL);
	}
	
	public static void setAsTitleRegularBold(TextView txt){
		txt.setTypeface(FoxSportsApplication.robotoRegular, Typeface.BOLD);
	}
	
	public static void setAsTitleMedium(TextView txt){
		// Requests BOLD on top of robotoMedium; TextView.setTypeface(Typeface, int) synthesizes
		// bold when the typeface has no bold style of its own.
		txt.setTypeface(FoxSportsApplication.robotoMedium, Typeface.BOLD);
	}
	
	public static void setAsSubtitle(TextView txt){
		txt.setTypeface(FoxSportsApplication.robotoLight);
	}

	public static void setAsMonth(TextView txt){
		txt.setTypeface(FoxSportsApplication.robotoLight);
	}

	public static void setAsTab(PagerSlidingTabStrip txt){
		// Main tabs use uscoreRGH, while the inner-tab variants below use robotoRegular or
		// robotoMedium, and all three pass style NORMAL.
		txt.setTypeface(FoxSportsApplication.uscoreRGH, Typeface.NORMAL);
	}

	public static void setAsInnerTab(PagerSlidingTabStrip txt){
		txt.setTypeface(FoxSportsApplication.robotoRegular, Typeface.NORMAL);
	}
	
	public static void setAsInnerTabMedium(PagerSlidingTabStrip txt){
		txt.setTypeface(FoxSportsApplication.robotoMedium, Typeface.NORMAL);
	}

	public static void setAsMenu(TextView txt){
		txt.setTypeface(FoxSportsApplication.robotoLight);
		// setTextSize(float) reads 16 as scaled pixels, so the shown size follows the user's
		// font-scale setting.
		txt.setTextSize(16);
	}
	
	public static void setAsImmersiveTab(TextView txt){
		txt.setTypeface(FoxSportsApplication.robotoRegular);
	}
	
	public static void setAsTextView(TextView txt){
		txt.setTypeface(FoxSportsApplication.robotoLight);
		txt.setTextSize(14);
	}
	
	public static void setAsTextViewWithSize(TextView txt, int sizeText){
		txt.setTypeface(FoxSportsApplication.robotoLight);
		txt.setTextSize(sizeText);
	}
	
	public static void setAsTableTitlesWithSize(TextView txt, int sizeText){
		txt.setTypeface(FoxSportsApplication.robotoRegular);
		txt.setTextSize(sizeText);
	}
	
	public static void setAsTextViewWithColor(TextView txt, int colorText){
		txt.setTypeface(FoxSportsApplication.robotoLight);
		txt.setTextColor(colorText);
	}
	
	public static void setAsTextViewWithSizeMedium(TextView txt, int sizeText){
		txt.setTypeface(FoxSportsApplication.robotoMedium);
		txt.setTextSize(sizeText);
	}
	
	/**
	 * colorText is a packed ARGB color int, as TextView.setTextColor(int) expects, not a color
	 * resource id; sizeText is in sp.
	 */
	public static void setAsTextView(TextView txt, int sizeText,int colorText){
		txt.setTypeface(FoxSportsApplication.robotoLight);
		txt.setTextSize(sizeText);
		txt.setTextColor(colorText);
	}
	
	public static void setAsButton(Button txt){
		txt.setTypeface(FoxSportsApplication.robotoLight);
		txt.setTextSize(14);
	}
	
	public static void setAsButtonWithSize(Button txt, int sizeText){
		txt.setTypeface(FoxSportsApplication.robotoLight);
		txt.setTextSize(sizeText);
	}
	
	/**
	 * Differs from setAsButtonWithSize only in using robotoMedium instead of robotoLight, which
	 * marks the selected state.
	 */
	public static void setAsButtonSelectedWithSize(Button txt, int sizeText){
		txt.setTypeface(FoxSportsApplication.robotoMedium);
		txt.setTextSize(sizeText);
	}
	
	public static void setAsButtonWithColor(Button txt, int colorText){
		txt.setTypeface(FoxSportsApplication.robotoLight);
		txt.setTextColor(colorText);
	}
	
	public static void setAsButton(Button txt, int sizeText,int colorText){
		txt.setTypeface(FoxSportsApplication.robotoLight);
		txt.setTextSize(sizeText);
		txt.setTextColor(colorText);
	}
	
	/**
	 * A null root or an id with no match does nothing, and the id is looked up twice; the (View)
	 * cast selects the View overload so the exact-class check runs.
	 */
	public static void setAsTextView(View v, int textViewId){
    	if (v != null){
    		if (v.findViewById(textViewId) != null){
    			setAsTextView((View) v.findViewById(textViewId));
    		}
    	}
    }
	
	public static void setAsTextView(View textView){
    	if (textView != null){ 
    		// Compares exact classes rather than using instanceof, so subclasses such as Button or
    		// EditText are left unstyled here.
    		if (textView.getClass() == TextView.class){
    			setAsTextView((TextView) textView);
    		}
    	}
    }
	
	public static void setAsTextViewWithSize(View v, int textViewId, int sizeText){
    	if (v != null){
    		if (v.findViewById(textViewId) != null){
    			setAsTextViewWithSize((View) v.findViewById(textViewId), sizeText);
    		}
    	}
    }
	
	public static void setAsTextViewWithSize(View textView, int sizeText){
    	if (textView != null){ 
    		if (textView.getClass() == TextView.class){
    			setAsTextViewWithSize((TextView) textView, sizeText);
    		}
    	}
    }
	
	public static void setAsTableTitlesWithSize(View v, int textViewId, int sizeText){
    	if (v != null){
    		if (v.findViewById(textViewId) != null){
    			setAsTableTitlesWithSize((View) v.findViewById(textViewId), sizeText);
    		}
    	}
    }
	
	public static void setAsTableTitlesWithSize(View textView, int sizeText){
    	if (textView != null){ 
    		if (textView.getClass() == TextView.class){
    			setAsTableTitlesWithSize((TextView) textView, sizeText);
    		}
    	}
    }
	
	public static void setAsButton(View v, int textViewId){
    	if (v != null){
    		if (v.findViewById(textViewId) != null){
    			setAsButton((View) v.findViewById(textViewId));
    		}
    	}
    }
	
	public static void setAsButton(View textView){
    	if (textView != null){ 
    		// The same exact-class rule applies to buttons: a subclass of Button is skipped.
    		if (textView.getClass() == Button.class){
    			setAsButton((Button) textView);
    		}
    	}
    }
	
	public static void setAsButtonWithSize(View v, int textViewId, int sizeText){
    	if (v != null){
    		if (v.findViewById(textViewId) != null){
    			setAsButtonWithSize((View) v.findViewById(textViewId), sizeText);
    		}
    	}
    }
	
	public static void setAsButtonWithSize(View textView, int sizeText){
    	if (textView != null){ 
    		if (textView.getClass() == Button.class){
    			setAsButtonWithSize((Button) textView, sizeText);
    		}
    	}
    }

}
