/*
 * Process-wide application object. It keeps a static instance, loads shared typefaces from assets,
 * stores and applies a two-value language choice, and sends screen-view hits. The language lives
 * in private preferences under "lang". setLanguage seeds it from the device locale on first run,
 * then pushes it into the default locale and resource configuration; BaseActivity calls it from
 * setContentView. As written, getResId returns -1, so sendTracker sends no hit unless it is
 * overridden.
 */
package com.ixtarex.foxcore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

public class BaseApplication extends Application
{
    
	private static BaseApplication instance = null;
	public static final String PREFS_LANG = "langPreference";
    
	public static BaseApplication getInstance() {
		
		// Before onCreate has run, this returns a new object that is not the application
		// registered with the system.
		if (instance != null) {
			return instance;
		} else
			return new BaseApplication();

	}
	
	public static Typeface robotoLightCore;
	public static Typeface robotoMediumCore;
	public static Typeface robotoRegularCore;
	public static Typeface robotoThinCore;
	public static Typeface uscoreRGHCore;
    
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        setFonts();
        
        // The typefaces load in order, and one exception stops the rest, so the fonts after a
        // failed one stay null.
        try {
        	robotoLightCore = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        	robotoRegularCore= Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
    		robotoMediumCore = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
    		robotoThinCore = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Thin.ttf");
    		uscoreRGHCore = Typeface.createFromAsset(getAssets(), "fonts/UScoreRGH.ttf");

		} catch (Exception e) {}
        
    }
    
    public void setFonts()
    {
	}
	
    
    
    
    /**
     * Walks the view tree depth-first, applying the font to every TextView, including subclasses
     * such as Button. Other views are left unchanged.
     */
    public static void overrideFont(View v, Typeface font) 
    {
    	try {
            
    		if (v instanceof ViewGroup) 
    		{
        		ViewGroup vg = (ViewGroup) v;
        		for (int i = 0; i < vg.getChildCount(); i++) 
        		{
        			View child = vg.getChildAt(i);
        			overrideFont(child, font);
        		}
        	}
    		else if (v instanceof TextView)
    		{
    			((TextView) v).setTypeface(font);
    		}
	    } catch (Exception e) 
	    {
	        Log.e("_", "error overriding font", e);
	    }
     
     }
    
    
    public static void checkIfTablet(Activity context)
    {
    	if(isTablet(context))
 		   context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
 	    else
 		   context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    
    public static boolean isTablet(Context context) {
        // The mask isolates the screen-size class, so large and extra-large screens count as
        // tablets, while normal and small ones do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    
    public String getAppLanguage()
    {
    	SharedPreferences settings = getSharedPreferences(BaseApplication.PREFS_LANG, MODE_PRIVATE);
		return settings.getString("lang", "es");
    }
    
    public void switchLanguages()
    {
    	// Any stored value other than "pt" switches to Portuguese.
    	if(getAppLanguage().equals("pt"))
    		changeLanguage("es");
    	else
    		changeLanguage("pt");
    }
    
    public void changeLanguage(String newLang)
    {
    	// Any value other than "pt" is stored as "es", so "en" becomes "es"; a null argument
    	// throws here.
    	if(!newLang.equals("pt"))
    	{
    		newLang = "es";
    	}
    	
    	
    	SharedPreferences settings = getSharedPreferences(PREFS_LANG, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("lang", newLang);
		//Commit the edits!
		editor.commit();
    }
    
    public void setLanguage()
	{
    	String device_locale = Locale.getDefault().getDisplayName();

    	// Only the first start takes the language from the device; a stored language stays.
    	// Matching is case-insensitive on substrings of the locale's display name.
    	if(!getSharedPreferences(PREFS_LANG, MODE_PRIVATE).contains("lang"))
    	{
    		// Matches on the lowercased display name, so "Portuguese (Brazil)" or "português
    		// (Brasil)" selects "pt", and anything else falls back to "es".
    		if(device_locale.toLowerCase().indexOf("port")!=-1 || device_locale.toLowerCase().indexOf("brasil")!=-1)
    		{
    			changeLanguage("pt");
    		} else
    		{
    			changeLanguage("es");
    		}
    	}

    	
    	
    	String languageToLoad = getAppLanguage();
    	System.out.println("languageToLoad " + device_locale.toLowerCase());
    	System.out.println("languageToLoad " + languageToLoad);
    	// The locale is built from the language code alone, with no country.
    	Locale locale = new Locale(languageToLoad);
    	
    	Locale.setDefault(locale);
    	
    	Configuration config = new Configuration();
    	config.locale = locale;
    	getBaseContext().getResources().updateConfiguration(config, 
    		getBaseContext().getResources().getDisplayMetrics());
    	
	}
    
		public void sendTracker(Context context)
		{
			
			// Turns the class name into a key by dropping the "class " prefix and replacing dots
			// with underscores, so com.example.Home becomes com_example_Home.
			String path = context.getClass().toString().replace("class ", "").replace(".", "_");
			int nameID = getResId(path, context.getClass());
			if(nameID!=-1)
			{
			        // Get tracker.
					Tracker t = getTracker(getGaId(context), context);
			        // Set screen name.
					t.setScreenName(getName(context, nameID));

			        // Send a screen view.
					t.send(new HitBuilders.AppViewBuilder().build());
					System.out.println("Iniciando Track Activity "+((nameID!=-1)?getName(context, nameID):path));
			}
		}
		
		public int getResId(String variableName, Class<?> c) {
			return -1;
		}
		public String getGaId(Context context) {
			return "";
		}
		public String getName(Context c, int id)
		{
			return "";
		}
			
			/**
			 * Each call builds a new tracker with verbose logging and advertising-ID collection
			 * on; synchronized keeps concurrent callers from overlapping.
			 */
			public synchronized Tracker getTracker(String TRACKER_ID, Context c) {
		
				GoogleAnalytics analytics = GoogleAnalytics.getInstance(c);
				analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
		
				Tracker t = analytics.newTracker(TRACKER_ID);
				t.enableAdvertisingIdCollection(true);
				
				return t;
			}
}
