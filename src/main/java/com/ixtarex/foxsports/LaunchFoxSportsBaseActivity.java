/*
 * Base class for the launch screens. Each setContentView also forces a config refresh through
 * ConfigFoxPlay. When the new layout contains the tablet container, it saves
 * "ApplicationRunOnTablet" as true in the default preferences; this code never clears that flag.
 */
package com.ixtarex.foxsports;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;

public class LaunchFoxSportsBaseActivity extends FoxSportsBaseActivity {
    public LaunchFoxSportsBaseActivity(int abTitle) {
        super(abTitle);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ConfigFoxPlay.getInstance().updateConf(this,true);
        if(findViewById(R.id.tablet_layout) != null){
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("ApplicationRunOnTablet", true);
            editor.commit();
        }
    }
}
