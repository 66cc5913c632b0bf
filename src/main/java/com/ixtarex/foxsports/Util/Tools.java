/*
 * Groups small app-wide helpers: a hidden logo gesture that posts a debug configuration request,
 * Parse push channel handling, Google Analytics events, and two boolean flags kept in default
 * shared preferences. Push handling works in two steps: one method requests channel config, and
 * the other keeps the installation on a single country channel. The tap counter and its timer are
 * static, so every screen that calls setDebug shares one gesture state. Network replies come back
 * through the handler passed in, keyed by a CallbacksTags value.
 */
package com.ixtarex.foxsports.Util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonArrayNetworkService;
import com.ixtarex.foxcore.util.WebDataService.JsonObjectNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxsports.FoxSportsApplication;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.ParseInstallation;
import com.parse.ParsePush;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Tools {

    public interface pageLoadComplete {
        public void loadComplete();
    }

    /**
     * Static tap count shared by all setDebug calls; both the click listener and the timer thread
     * change it.
     */
    private static int logoTaps = 0;
    private static Timer resetTimer;

    // Five taps on the logo within five seconds load the debug configuration
    public static void setDebug(final JsonArrayNetworkService.JsonRequestFoxSports handler) {

        // The count starts at zero so that taps left from an earlier screen do not count toward
        // the five.
        logoTaps = 0;
        // The handler must be an Activity whose layout contains this image view; otherwise the
        // cast fails or findViewById returns null.
        ImageView foxlogo = (ImageView) ((Activity) handler).findViewById(R.id.content_video_image_move);

        foxlogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The first tap of a burst opens the five-second window, and later taps reuse the
                // same timer.
                if (logoTaps == 0) {
                    resetTimer = new Timer();
                    resetTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // When the window expires the count resets, so four taps followed by a
                            // pause leave nothing to build on.
                            logoTaps = 0;
                            resetTimer.cancel();
                        }
                    }, 5000);
                }

                logoTaps++;

                if (logoTaps >= 5) {

                    ArrayList<NameValuePair> foxsportsApp = new ArrayList<>();
                    foxsportsApp.add(new BasicNameValuePair("lang", "es"));

                    // Sends a POST with lang=es; the reply goes back to the handler under
                    // Callback_debug.
                    JsonArrayNetworkService.SetJsonNetworkService(
                            handler, "http://debug-config.example/get_config", ServiceHandler.POST, foxsportsApp, CallbacksTags.Callback_debug);


                    Toast.makeText(((Activity) handler).getApplicationContext(), "Load Debug Info" , Toast.LENGTH_LONG).show();
                    // Resets the count and cancels the pending timer, so the next burst starts
                    // fresh instead of being cut short by the old window.
                    logoTaps = 0;
                    resetTimer.cancel();
                }
            }
        });
    }


    /**
     * Asks the push configuration service for channel settings, sending the language, the device
     * class (android_tablet or android_phone) and version 1; the reply goes to the handler under
     * Callback_Channels_Parse.
     */
    public  static void SetParseChannels(JsonObjectNetworkService.JsonRequestFoxSports handler, Context context){

        ArrayList<NameValuePair> configFoxplay = new ArrayList<>();

        configFoxplay.add(new BasicNameValuePair("lang", FoxSportsBaseActivity.getGlobalLanguage()));
        configFoxplay.add(new BasicNameValuePair("devices", FoxSportsApplication.isTablet(context)?"android_tablet":"android_phone"));
        configFoxplay.add(new BasicNameValuePair("ver", "1"));

        JsonObjectNetworkService.SetJsonNetworkService(handler,
                "https://push-config.example/get_config",
                ServiceHandler.POST, configFoxplay, CallbacksTags.Callback_Channels_Parse);


    }

    // Keeps the Parse installation subscribed to the current country channel only
    public static void SetParseChannels(Context context){

        String country = ConfigFoxPlay.getCountryCode(context);

        // A missing code or the -- placeholder falls back to AR.
        if(country==null||country.equals("--")) country = "AR";
        // The list is null when the installation has no channels stored yet; in that case the only
        // step is to subscribe.
        List<String> channels = ParseInstallation.getCurrentInstallation().getList("channels");

        try {


            if (channels == null) {
                ParsePush.subscribeInBackground(country);
            } else {
                // Work happens only if the country channel is absent or other channels exist. For
                // example, [AR, MX] with country AR unsubscribes MX only; [MX] unsubscribes MX and
                // subscribes AR; [AR] does nothing.
                if (!channels.contains(country) || channels.size()>1) {
                    for (int i = 0; i < channels.size(); i++) {
                        if (!country.equals(channels.get(i))) {
                            ParsePush.unsubscribeInBackground(channels.get(i));
                        }
                    }

                    if (!channels.contains(country)) {
                        ParsePush.subscribeInBackground(country);
                    }

                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }

        // The logged list is the one read before the background calls, so it may not show their
        // result.
        System.out.println("country code parse services "+country+" -> "+channels);

    }

    public static void sendAnalytics(Application applcation, String type, String eventName, String redirectTitle){

        System.out.println("Send Event Analytics "+applcation);
        // The application must be a FoxSportsApplication; the tracker is fetched for its
        // configured analytics id on every call.
        Tracker mTracker = ((FoxSportsApplication)applcation).getTracker(((FoxSportsApplication)applcation).getGaId(applcation.getApplicationContext()),applcation.getApplicationContext());

        // type becomes the event category, eventName the action and redirectTitle the label.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(type)
                .setAction(eventName)
                .setLabel(redirectTitle)
                .build());


    }

    public static void setStatusVideo(Context _cont, boolean s) {
        SharedPreferences _pref = PreferenceManager.getDefaultSharedPreferences(_cont);
        SharedPreferences.Editor _editor = _pref.edit();
        _editor.putBoolean("play_video_status", s);
        // commit writes synchronously before it returns, so a following getStatusVideo sees the
        // new value.
        _editor.commit();
    }
    public static boolean getStatusVideo(Context _cont) {
        // A null context returns false, the same as a flag that was never set.
        if(_cont != null)
        {
            SharedPreferences _pref = PreferenceManager.getDefaultSharedPreferences(_cont);
            return _pref.getBoolean("play_video_status",false);
        }
        else return false;


    }

    public static void setVotofoxVideo(Context _cont, boolean s) {
        SharedPreferences _pref = PreferenceManager.getDefaultSharedPreferences(_cont);
        SharedPreferences.Editor _editor = _pref.edit();
        _editor.putBoolean("votofox_pendiente_por_video", s);
        _editor.commit();
    }

    public static boolean getVotofoxVideo(Context _cont) {
        if(_cont != null)
        {
            SharedPreferences _pref = PreferenceManager.getDefaultSharedPreferences(_cont);
            return _pref.getBoolean("votofox_pendiente_por_video",false);
        }
        else return false;


    }

}
