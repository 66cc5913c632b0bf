/*
 * Splash screen that waits for connectivity callbacks, then uses a timer to either open the
 * competition page or first migrate old favorites. ConnectionON starts the timer. ConnectionOFF
 * starts it only if a config URL is already stored; otherwise it shows a toast and sets
 * internetTest. When the timer fires while online and the "update_favs" preference is unset, the
 * old team and league ids are posted to the update endpoint. The reply's items go into
 * DBFoxPlayFavorites before the competition page opens. Every completed path then finishes this
 * activity.
 */
package com.ixtarex.foxsports;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxcore.util.TimerFoxSports.MinuteTimer;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonObjectNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.Models.DBFavorite;
import com.ixtarex.foxsports.Util.Models.DBFoxPlayFavorites;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaunchActivity extends LaunchFoxSportsBaseActivity implements MinuteTimer.MinuteTimerResponses {

    /**
     * Created once by initLoading. The null check keeps repeated connection events from starting a
     * second timer, even after this one has been cancelled.
     */
    private MinuteTimer timerToRefresh;
    /**
     * Set when the app starts offline with no stored config. The next ConnectionON then shows the
     * reconnect toast and forces a config refresh. It is never reset, so every later ConnectionON
     * does this again.
     */
    public boolean internetTest = false;

    public LaunchActivity() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_activity);
    }

    public void initLoading(){
        if (timerToRefresh == null) {
            // Only the first call creates and starts the timer; later calls leave the existing one
            // as it is.
            timerToRefresh = new MinuteTimer(this, 5000);
            timerToRefresh.start();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onMinuteComplete() {
           // Cancelled first so the launch decision runs only once.
           timerToRefresh.cancel();
        // When offline, the migration is skipped and the flag stays unset, so it is tried on the
        // next online start.
        if(NetworkListener.internetOn) {
                boolean update = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("update_favs", false);
                if (update == false) {
                    System.out.println("Update Favorites - Old Database");
                    update_favs();
                } else {
                    System.out.println("Init App");
                    FoxSportsBaseActivity.showCompetitionPage(getApplicationContext(),new HashMap<String, String>());
                    finish();
                }
        }else {
                System.out.println("Init App");
                FoxSportsBaseActivity.showCompetitionPage(getApplicationContext(),new HashMap<String, String>());
                finish();
        }
    }

    public void validateConfig(){
        // An empty config URL means no config was ever fetched. With no network the app cannot go
        // on, so it waits for ConnectionON.
        if(!ConfigFoxPlay.getConfigUrl(getApplicationContext()).equals("")){
            System.out.println("Config Exist - No Internet");
            initLoading();
        }else{
            System.out.println("Config No Exist - No Internet");
            internetTest = true;
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_red), Toast.LENGTH_LONG).show();
        }
    }

    public void update_favs(){
        try
        {
            // If building or sending the request throws, the catch opens the app directly and the
            // flag stays unset.
            String url = ConfigFoxPlay.getUpdateFavorites(this);
                // Both values are comma-separated id lists, such as "12,34", and are empty when
                // there are no old favorites.
                String teams = getOldTeamsFavorites(this);
                String Leagues = getOldLeaguesFavorites(this);

            ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
            paramsToLoad.add(new BasicNameValuePair("teams", teams));
            paramsToLoad.add(new BasicNameValuePair("competitions", Leagues));
            JsonObjectNetworkService.SetJsonNetworkService(this, url, ServiceHandler.POST, paramsToLoad, CallbacksTags.Callback_Normal_Request);
        }catch (Exception e){
            FoxSportsBaseActivity.showCompetitionPage(getApplicationContext(),new HashMap<String, String>());
            finish();
            e.printStackTrace();
        }
    }

    @Override
    public void JSONObject_Normal_RequestComplete(JSONObject result) {
        System.out.println("result " + result);
        if(result != null){
            try{
                JSONArray teams = result.getJSONArray("teams");
                JSONArray competitions = result.getJSONArray("competitions");
                // The flag is stored only once the reply holds both lists. A null or malformed
                // reply leaves it unset, so the next online start tries the migration again.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("update_favs", true);
                editor.commit();
                // The flag is already committed before these inserts. If a malformed item throws
                // part-way through, the remaining items are skipped and are not retried on later
                // starts.
                int i = 0;
                for(i=0; i<teams.length();i++)
                {
                    JSONObject tempTeams = teams.getJSONObject(i);
                    DBFoxPlayFavorites.insertDBFavoritesTeams(getApplicationContext(),tempTeams.getString("newID"), tempTeams.getString("name"), tempTeams.getString("parent"), tempTeams.getString("name"), tempTeams.getString("logo"),"type_team");
                }
                for(i=0; i<competitions.length();i++)
                {
                    JSONObject tempCompetitions = competitions.getJSONObject(i);
                    DBFoxPlayFavorites.insertDBFavoritesTeams(getApplicationContext(),tempCompetitions.getString("newID"), tempCompetitions.getString("name"), "", tempCompetitions.getString("name"), tempCompetitions.getString("logo"),"type_competition");
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        // Reached for good, malformed and null replies alike, so the app always opens after the
        // migration attempt.
        System.out.println("Init App");
        FoxSportsBaseActivity.showCompetitionPage(getApplicationContext(),new HashMap<String, String>());
        finish();
    }

    /**
     * The migration request got no reply: handled as a null reply, so the app opens without
     * migrating and the flag stays unset for the next start.
     */
    @Override
    public void JSONObject_No_Request() {
        JSONObject_Normal_RequestComplete(null);
    }

    /**
     * Joins the global ids of the old "team" favorites with commas, adding the separator before
     * every id except the first. Ids 5 and 9 give "5,9"; a null or empty result gives "".
     */
    public static String getOldTeamsFavorites(Activity endActivity){
        String tempLikesString = "";
        ArrayList<DBFavorite> DBfavs = DBFavorite.getDBFavoritesTeams(endActivity, "team");
        System.out.println("DBFavorite.getDBFavoritesTeams(activity, \"team\") " + DBfavs);
        if(DBfavs != null){
            for(int i=0;i< DBfavs.size();i++){
                if(!tempLikesString.equals("")){
                    tempLikesString +=",";
                }
                tempLikesString += DBfavs.get(i).getGlobalid();
            }
        }
        return tempLikesString;
    }

    /**
     * Same join as getOldTeamsFavorites, applied to the old "league" favorites.
     */
    public static String getOldLeaguesFavorites(Activity endActivity){
        String tempLeaguesString = "";
        ArrayList<DBFavorite> DBfavs = DBFavorite.getDBFavoritesTeams(endActivity,"league");
        System.out.println("DBFavorite.getDBFavoritesTeams(activity, \"league\") " + DBfavs);
        if(DBfavs != null){
            for(int i=0;i< DBfavs.size();i++){
                if(!tempLeaguesString.equals("")){
                    tempLeaguesString +=",";
                }
                tempLeaguesString += DBfavs.get(i).getGlobalid();
            }
        }
        return tempLeaguesString;
    }

    @Override
    public void ConnectionON(){
        super.ConnectionON();
        if(internetTest){
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.ok_red), Toast.LENGTH_LONG).show();
            // Forces a config refresh after an offline start that had no config, before the timer
            // is started below.
            ConfigFoxPlay.getInstance().updateConf(this,true);
        }
        initLoading();
    }

    @Override
    public void ConnectionOFF(){
        super.ConnectionOFF();
        // When the connection drops, the app goes on only if a config is already stored.
        validateConfig();
    }

}
