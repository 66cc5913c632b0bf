/*
 * Application class that loads shared typefaces into static fields and registers the device with
 * Parse for push notifications. Tapping a notification opens LaunchVoteActivity. It also resolves
 * string resources by name through reflection, which getGaId uses to find the analytics tracking
 * id.
 */
package com.ixtarex.foxsports;

import android.content.Context;
import android.graphics.Typeface;
import android.provider.Settings;
import android.util.Log;

import com.ixtarex.foxcore.BaseApplication;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.PushService;

import java.lang.reflect.Field;

public class FoxSportsApplication extends com.ixtarex.foxcore.BaseApplication {

    //Skins
    public static Typeface robotoLight;
    public static Typeface robotoRegular;
    public static Typeface uscoreRGH;
    public static Typeface robotoMedium;
    public static Typeface robotoThin;

    @Override
    public void setFonts() {
            //Font
        try {
            // The loads run in order inside one try block. If an asset fails, every field after it
            // stays null and the error is silently swallowed.
            robotoLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
            robotoRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
            robotoMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
            robotoThin = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Thin.ttf");
            uscoreRGH = Typeface.createFromAsset(getAssets(), "fonts/UScoreRGH.ttf");
        } catch (Exception e) { }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // The id sent to Parse is ANDROID_ID with "foxapps_" in front, and it is stored as
            // both UniqueId and installationId. Any failure in this block is only printed, so app
            // startup continues without push registration.
            String android_id = "foxapps_" + Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            Log.e("FOXSportsReceiver",android_id);
            Parse.initialize(getApplicationContext(), "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
            PushService.setDefaultPushCallback(FoxSportsApplication.this, LaunchVoteActivity.class, R.drawable.ic_launcher);

            ParseInstallation installation = ParseInstallation.getCurrentInstallation();
            installation.put("UniqueId", android_id);
            installation.put("installationId", android_id);
            installation.saveInBackground();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public String getGaId(Context act) {
        // The id comes from getResId, so the tracking id is looked up by the name "ga_trackingId"
        // among the string resources.
        return act.getResources().getString(getResId("ga_trackingId",R.xml.class)).toString();
    }

    @Override
    public String getName(Context act,int tag) {
        return act.getResources().getString(tag);
    }

    @Override
    public int getResId(String name, Class<?> c) {
        // Reads the public static int field of that name from R.string by reflection; the Class
        // argument is ignored. A name with no such field prints the stack trace and returns -1.
        try {
            Class<R.string> cls = R.string.class;
            Field idField = cls.getField(name);
            return idField.getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
