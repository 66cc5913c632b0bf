/*
 * Base fragment that screens extend to share loader and empty-message handling, preference access,
 * POST requests for news and results, and connectivity tracking. A subclass first passes its views
 * to SetGlobalDataToShowAndHideListViews. Until GlobalView is set, the show and hide helpers do
 * nothing. On resume a receiver for connectivity broadcasts is registered. Each broadcast builds a
 * NetworkListener with this fragment as its NetworkStatus, and ConnectionON and ConnectionOFF lead
 * to the empty InitApplication and StopApplication hooks, with ConnectionChange letting a start
 * run only once per reconnect or return. The request builders either hand a parameter list to
 * JsonArrayNetworkService or, when offline, call JsonArray_No_Request on the given listener.
 */
package com.ixtarex.foxsports.Util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.CallbackFragmentToActivity;
import com.ixtarex.foxcore.util.ImmersiveGMDScrollListener;
import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxcore.util.TimerFoxSports.MinuteTimer;
import com.ixtarex.foxcore.util.WebDataService.JsonArrayNetworkService;
import com.ixtarex.foxcore.util.WebDataService.JsonObjectNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxsports.FoxSportsApplication;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigLabelServices;
import com.ixtarex.foxsports.Util.ConfigServices.ResultsParseLabels;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

@Instrumented
public class FoxSportsFrame extends Fragment implements NetworkListener.NetworkStatus, JsonArrayNetworkService.JsonRequestFoxSports, JsonObjectNetworkService.JsonRequestFoxSports, MinuteTimer.MinuteTimerResponses, ImmersiveGMDScrollListener.GetMoreData, AdapterView.OnItemClickListener {

    /**
     * Acts only as a gate: every view helper below returns without effect while this is null, and
     * the noResults variants also read colour resources through it.
     */
    public View GlobalView = null;
    /**
     * Optional: ShowLoader and hideLoader check it for null before toggling it.
     */
    public View ListToChange = null;
    /**
     * Not null-checked in the noResults variants, so it must be set whenever GlobalView is
     * non-null.
     */
    public RelativeLayout ContainerMessage = null;
    public TextView fallback_message = null;
    /**
     * Default text used by noResults() and noResults(int) when no message is passed.
     */
    public String textToShow = null;
    /**
     * ShowLoader and hideLoader use this without a null check once GlobalView is set.
     */
    public ProgressBar progressBar = null;

    /**
     * Returns whatever the resource set currently in effect defines for R.bool.isTablet.
     */
    public boolean ApplicationRunOnTablet(){
        return getResources().getBoolean(R.bool.isTablet);
    }
    @Override
    public void onStart() {
        // Tells the New Relic state monitor that this screen started before the fragment's own
        // start runs, then sends the tracker with the host activity.
        ApplicationStateMonitor.getInstance().activityStarted();
        super.onStart();
        ((FoxSportsApplication)getActivity().getApplication()).sendTracker(getActivity());
    }
    @Override
    public void onStop() {
        ApplicationStateMonitor.getInstance().activityStopped();
        super.onStop();
        // Marking the connection as changed makes the next ConnectionON after a restart run
        // InitApplication again.
        ConnectionChange = true;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registration happens after super.onResume, so getView() is already available for the
        // view lookups in registerReceivers.
        registerReceivers();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is only active while the
        // fragment is resumed; ConnectionChange is reset so the broadcast after the next resume
        // reinitialises.
        unregisterReceivers();
        ConnectionChange = true;
    }

    /**
     * Must be called before the loader or noResults helpers are used. ltc may be null, but cm, fm
     * and pb are used unchecked once gv is non-null.
     */
    public void SetGlobalDataToShowAndHideListViews(View gv, View ltc, RelativeLayout cm, TextView fm,String tts,ProgressBar pb){
        GlobalView =gv;
        ListToChange =ltc;
        ContainerMessage = cm;
        fallback_message = fm;
        textToShow = tts;
        progressBar = pb;
    }

    /**
     * noResults(1) is called first: 1 is not 0, so it hides the message container before the list
     * is hidden and the progress bar shown.
     */
    public void ShowLoader(){
        noResults(1);
        if(GlobalView!=null){
            if(ListToChange!=null){
                ListToChange.setVisibility(View.GONE);
            }
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Reverses ShowLoader for the bar and the list only. The message container keeps whatever
     * state noResults last gave it.
     */
    public void hideLoader(){
        if(GlobalView!=null){
            progressBar.setVisibility(View.GONE);
            if(ListToChange!=null){
                ListToChange.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Only a size of exactly 0 shows the container with textToShow. Any other value, negative
     * included, hides it. For example, noResults(0) shows the default text and noResults(5) hides
     * the container.
     */
    public void noResults(int size) {
        if(GlobalView!=null){
            if(size == 0){
                ContainerMessage.setVisibility(View.VISIBLE);
                fallback_message.setText(textToShow);
                fallback_message.setTextColor(GlobalView.getResources().getColor(R.color.text_color));
            }else{
                ContainerMessage.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Same rule as noResults(int), but shows the given message instead of textToShow.
     */
    public void noResults(int size,String msn) {
        if(GlobalView!=null){
            if(size == 0){
                ContainerMessage.setVisibility(View.VISIBLE);
                fallback_message.setText(msn);
                fallback_message.setTextColor(GlobalView.getResources().getColor(R.color.text_color));
            }else{
                ContainerMessage.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Shows the default message unconditionally, with no size check.
     */
    public void noResults() {
        if(GlobalView!=null){
            ContainerMessage.setVisibility(View.VISIBLE);
            fallback_message.setText(textToShow);
            fallback_message.setTextColor(GlobalView.getResources().getColor(R.color.text_color));
        }
    }
    /**
     * Unconditional variant that shows the given message.
     */
    public void noResults(String msn) {
        if(GlobalView!=null){
            ContainerMessage.setVisibility(View.VISIBLE);
            fallback_message.setText(msn);
            fallback_message.setTextColor(GlobalView.getResources().getColor(R.color.text_color));
        }
    }
    ////////////////////////// Funcions general para manejar las preferencias
    public String GET_STRING_PREFERENCE(String Preference) {
        // Reads the host activity's default shared preferences and yields "" when the key is
        // absent. getActivity() must be non-null, so this needs an attached fragment.
        SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        return nprefs.getString(Preference, "");
    }
    /**
     * Same lookup, with a caller-chosen fallback in place of "".
     */
    public String GET_STRING_PREFERENCE(String Preference,String defaultString) {
        SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        return nprefs.getString(Preference, defaultString);
    }
    /**
     * Writes a boolean synchronously with commit(), ignoring its result. Reading it back needs a
     * boolean getter, since the getters here read strings.
     */
    public void SET_PREFERENCE(String name, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(name, value);
        editor.commit();
    }
    ///////// Api Request
    public void GetNews(JsonArrayNetworkService.JsonRequestFoxSports Frame,String way,String lastdate,String paramsToSearch,String callback){

        // Sends the country code, plus way and param only when non-empty. For example, way="top",
        // lastdate="" and paramsToSearch=null give country_code, way and parent_category posted to
        // the home news URL.
        if(NetworkListener.internetOn){
            String url = ConfigFoxPlay.getUrlHomeNews(getActivity());
            ArrayList<NameValuePair> paramsToLoad = new ArrayList<>();
            paramsToLoad.add(new BasicNameValuePair("country_code",ConfigFoxPlay.getCountryCode(getActivity())));
            if(way!=null && !way.equals("")){paramsToLoad.add(new BasicNameValuePair("way",way));}
            if(lastdate!=null && !lastdate.equals("")){paramsToLoad.add(new BasicNameValuePair("param",lastdate));}
            // A non-empty search term switches the endpoint to the category URL and adds it as the
            // category parameter.
            if(paramsToSearch!=null && !paramsToSearch.equals("")){url = ConfigFoxPlay.getUrlNewsByCategory(getActivity()); paramsToLoad.add(new BasicNameValuePair("category",paramsToSearch));}
            // Sent on every news request, whichever endpoint was chosen.
            paramsToLoad.add(new BasicNameValuePair("parent_category","Libertadores"));
            // The callback string goes to the service as given; the JSON result comes back through
            // the listener Frame, not through this fragment.
            JsonArrayNetworkService.SetJsonNetworkService(Frame,url,ServiceHandler.POST,paramsToLoad,callback);
        }else{
            // Offline, no request is made and the listener is told through JsonArray_No_Request,
            // which is empty in this base class.
            Frame.JsonArray_No_Request();
        }

    }
    //////////////////Request Results
    public void GetResultsByMatchID(JsonArrayNetworkService.JsonRequestFoxSports Frame, String teamsLike, String leaguesLike, String callback, String matchid, String typeMatch,String way) {
        if (NetworkListener.internetOn) {
            String url = ConfigFoxPlay.getUrlResults(getActivity());
            ArrayList<NameValuePair> paramsToLoad = new ArrayList<>();
            paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_countr_code, ConfigFoxPlay.getCountryCode(getActivity())));
            paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_type, ResultsParseLabels.Deport_type));
            if (matchid != null && !matchid.equals("")) {
                paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_pagination_id, matchid));
            }
            if(typeMatch!=null && !typeMatch.equals("")){
                paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_type_match,typeMatch));
            }
            if(way!=null && !way.equals("")){
                paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_way,way));
            }
            // Null and empty differ here: null omits team_id entirely, while "" sends team_id=0.
            // The competition id below follows the same rule.
            if (teamsLike != null) {
                if (!teamsLike.equals("")) {
                    paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_team_id, teamsLike));
                } else {
                    paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_team_id, "0"));
                }
            }
            if (leaguesLike != null) {
                if (!leaguesLike.equals("")) {
                    paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_competition_id, leaguesLike));
                } else {
                    paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_competition_id, "0"));
                }
            }
            // The favourite filter is always sent as "false" by this request.
            paramsToLoad.add(new BasicNameValuePair("is_favorite_filter","false"));

            JsonArrayNetworkService.SetJsonNetworkService(Frame, url, ServiceHandler.POST, paramsToLoad, callback);
        } else {
            Frame.JsonArray_No_Request();
        }
    }
    /**
     * The only request builder that also requires getActivity() to be non-null; otherwise it falls
     * through to JsonArray_No_Request, as when offline.
     */
    public void GetResults(JsonArrayNetworkService.JsonRequestFoxSports Frame,String days,String teamsLike,String leaguesLike,String extra_matches,String callback,boolean init){

        if(NetworkListener.internetOn && getActivity()!=null){
            String url = ConfigFoxPlay.getUrlResults(getActivity());
            ArrayList<NameValuePair> paramsToLoad = new ArrayList<>();
            paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_countr_code, ConfigFoxPlay.getCountryCode(getActivity())));
            paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_type, ResultsParseLabels.Deport_type));
            // init adds the init flag with ResultsParseLabels.Init_type as its value; otherwise
            // the flag is absent rather than false.
            if(init){paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_init, ResultsParseLabels.Init_type));}
            // days is always added, unlike the optional fields that are skipped when empty.
            paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_dates_array,days));
            if(teamsLike!=null) {
                if(!teamsLike.equals("")){
                    paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_team_id,teamsLike));
                }else{
                    paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_team_id,"0"));
                }
            }
            if(leaguesLike!=null) {
                if(!leaguesLike.equals("")){
                    paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_competition_id,leaguesLike));
                }else{
                    paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_competition_id,"0"));
                }
            }
            // extra_matches is used as a parameter name, not a value. A caller passing "x" adds
            // the pair x=true.
            if(extra_matches!=null && !extra_matches.equals("")){paramsToLoad.add(new BasicNameValuePair(extra_matches,"true"));}
            JsonArrayNetworkService.SetJsonNetworkService(Frame,url,ServiceHandler.POST,paramsToLoad,callback);
        }else{
            Frame.JsonArray_No_Request();
        }
    }
    /**
     * Like the overload above, plus an optional type-match parameter and is_favorite_filter=false.
     * It checks only the connectivity flag, not getActivity().
     */
    public void GetResults(JsonArrayNetworkService.JsonRequestFoxSports Frame,String days,String teamsLike,String leaguesLike,String extra_matches,String typeMatch,String callback,boolean init){

        if(NetworkListener.internetOn){
            String url = ConfigFoxPlay.getUrlResults(getActivity());
            ArrayList<NameValuePair> paramsToLoad = new ArrayList<>();
            paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_countr_code, ConfigFoxPlay.getCountryCode(getActivity())));
            paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_type, ResultsParseLabels.Deport_type));
            if(init){paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_init, ResultsParseLabels.Init_type));}
            paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_dates_array,days));
            if(teamsLike!=null) {
                if(!teamsLike.equals("")){
                    paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_team_id,teamsLike));
                }else{
                    paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_team_id,"0"));
                }
            }
            if(leaguesLike!=null) {
                if(!leaguesLike.equals("")){
                    paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_competition_id,leaguesLike));
                }else{
                    paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_competition_id,"0"));
                }
            }
            if(typeMatch!=null && !typeMatch.equals("")){
                paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_type_match,typeMatch));
            }
            paramsToLoad.add(new BasicNameValuePair("is_favorite_filter","false"));
            if(extra_matches!=null && !extra_matches.equals("")){paramsToLoad.add(new BasicNameValuePair(extra_matches,"true"));}

            JsonArrayNetworkService.SetJsonNetworkService(Frame,url,ServiceHandler.POST,paramsToLoad,callback);
        }else{
            Frame.JsonArray_No_Request();
        }
    }
    /**
     * Week variant: the same team and competition null-or-"0" rules and the extra_matches name
     * trick, but no init flag and no type match.
     */
    public void GetResultsByWeek(JsonArrayNetworkService.JsonRequestFoxSports Frame, String days, String teamsLike, String leaguesLike, String extra_matches, String callback) {

        if (NetworkListener.internetOn) {
            String url = ConfigFoxPlay.getUrlResults(getActivity());
            ArrayList<NameValuePair> paramsToLoad = new ArrayList<>();
            paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_countr_code, ConfigFoxPlay.getCountryCode(getActivity())));
            paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_type, ResultsParseLabels.Deport_type));
            paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_dates_array, days));
            if (teamsLike != null) {
                if (!teamsLike.equals("")) {
                    paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_team_id, teamsLike));
                } else {
                    paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_team_id, "0"));
                }
            }
            if (leaguesLike != null) {
                if (!leaguesLike.equals("")) {
                    paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_competition_id, leaguesLike));
                } else {
                    paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_competition_id, "0"));
                }
            }
            if (extra_matches != null && !extra_matches.equals("")) {
                paramsToLoad.add(new BasicNameValuePair(extra_matches, "true"));
            }
            paramsToLoad.add(new BasicNameValuePair("is_favorite_filter","false"));

            JsonArrayNetworkService.SetJsonNetworkService(Frame, url, ServiceHandler.POST, paramsToLoad, callback);
        } else {
            Frame.JsonArray_No_Request();
        }
    }
    /**
     * Week variant that also sends typeMatch when it is non-empty.
     */
    public void GetResultsByWeek(JsonArrayNetworkService.JsonRequestFoxSports Frame, String days, String teamsLike, String leaguesLike, String extra_matches, String typeMatch, String callback) {

        if (NetworkListener.internetOn) {
            String url = ConfigFoxPlay.getUrlResults(getActivity());
            ArrayList<NameValuePair> paramsToLoad = new ArrayList<>();
            paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_countr_code, ConfigFoxPlay.getCountryCode(getActivity())));
            paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_type, ResultsParseLabels.Deport_type));
            paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_dates_array, days));
            if (teamsLike != null) {
                if (!teamsLike.equals("")) {
                    paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_team_id, teamsLike));
                } else {
                    paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_team_id, "0"));
                }
            }
            if (leaguesLike != null) {
                if (!leaguesLike.equals("")) {
                    paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_competition_id, leaguesLike));
                } else {
                    paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_competition_id, "0"));
                }
            }
            if (typeMatch != null && !typeMatch.equals("")) {
                paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_type_match, typeMatch));
            }
            paramsToLoad.add(new BasicNameValuePair("is_favorite_filter","false"));
            if (extra_matches != null && !extra_matches.equals("")) {
                paramsToLoad.add(new BasicNameValuePair(extra_matches, "true"));
            }
            JsonArrayNetworkService.SetJsonNetworkService(Frame, url, ServiceHandler.POST, paramsToLoad, callback);
        } else {
            Frame.JsonArray_No_Request();
        }
    }
    //////////// Networks Services
    public boolean ScrollToTop = false;
    /**
     * Starts true, so the first ConnectionON runs InitApplication. InitConnectionON clears it,
     * while InitConnectionOFF, onStop and onPause set it again.
     */
    public boolean ConnectionChange = true;
    protected RelativeLayout connection_container;
    protected ImageButton close;
    /**
     * Replaced by a fresh NetworkListener on every connectivity broadcast.
     */
    protected NetworkListener connection;
    /**
     * Null when the host activity does not implement CallbackFragmentToActivity, which turns the
     * callback helpers into no-ops.
     */
    protected CallbackFragmentToActivity iCallback;

    /**
     * A null argument keeps the earlier field value. A non-null container is hidden each time it
     * is set.
     */
    protected void setConnectionContainer(RelativeLayout container, ImageButton closeButton) {
        if (container != null) {
            connection_container =  container;
            connection_container.setVisibility(View.GONE);
        }
        if (closeButton != null) {
            close = closeButton;
        }
    }
    protected void registerReceivers() {
        // Looks up the alert container and close button in this fragment's view on every resume,
        // which also hides the container again.
        setConnectionContainer((RelativeLayout) (getView().findViewById(R.id.connection_container)), (ImageButton) (getView().findViewById(R.id.close_alert)));
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering typically delivers the current
        // state at once, and the status check runs soon after each resume.
        getActivity().registerReceiver(mConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
    protected void unregisterReceivers() {
        getActivity().unregisterReceiver(mConnReceiver);
    }
    /**
     * Each broadcast builds a new NetworkListener with this fragment as its NetworkStatus, the
     * interface whose ConnectionON and ConnectionOFF are implemented below, plus the alert
     * container and close button found in registerReceivers.
     */
    protected BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            connection = new NetworkListener(FoxSportsFrame.this, getActivity(), connection_container, close);
            connection.getConnectivityStatus();
        }
    };

    //// Network Status
    @Override
    public void ConnectionOFF() {
        // Routes the listener's offline report to the gated stop logic.
        InitConnectionOFF();
    }

    @Override
    public void ConnectionON() {
        // Routes the listener's online report to the gated start logic.
        InitConnectionON();
    }
    /**
     * The JSON array callbacks below are empty defaults, so a subclass overrides only the
     * responses it requests.
     */
    @Override
    public void JsonArray_Debug_RequestComplete(JSONArray result) {

    }

    @Override
    public void JsonArray_ParseChannels_RequestComplete(JSONArray result) {

    }

    @Override
    public void JsonArray_UpdateList_RequestComplete(JSONArray result) {

    }

    @Override
    public void JsonArray_Normal_RequestComplete(JSONArray result) {

    }

    @Override
    public void JsonArray_Top_RequestComplete(JSONArray result) {

    }

    @Override
    public void JsonArray_Bottom_RequestComplete(JSONArray result) {

    }

    /**
     * The request builders call this on the given listener when offline. For a listener that is
     * this fragment, nothing happens unless a subclass overrides it.
     */
    @Override
    public void JsonArray_No_Request() {

    }

    @Override
    public void JsonArray_DefaultConfiguration_RequestComplete(JSONArray result) {

    }

    /**
     * The JSON object callbacks are empty defaults for the same reason as the array ones.
     */
    @Override
    public void JSONObject_Normal_RequestComplete(JSONObject result) {

    }

    @Override
    public void JSONObject_Top_RequestComplete(JSONObject result) {

    }

    @Override
    public void JSONObject_Bottom_RequestComplete(JSONObject result) {

    }

    @Override
    public void JSONObject_No_Request() {

    }

    @Override
    public void JSONObject_DefaultConfiguration_RequestComplete(JSONObject result) {

    }

    @Override
    public void JSONObject_Debug_RequestComplete(JSONObject result) {

    }

    @Override
    public void JSONObject_ParseChannels_RequestComplete(JSONObject result) {

    }

    @Override
    public void JSONObject_UpdateList_RequestComplete(JSONObject result) {

    }

    /**
     * Empty hooks for the scroll listener's requests for more items at the top and at the bottom.
     */
    @Override
    public void getMoreTopResponses() {

    }

    @Override
    public void getMoreDownResponses() {

    }

    /**
     * Empty hook for the minute timer's tick.
     */
    @Override
    public void onMinuteComplete() {

    }






    ////////// Callback for the host activity

    public void onAttach(Activity activity) {
        // The cast fails with ClassCastException for hosts that do not implement
        // CallbackFragmentToActivity; catching it leaves iCallback null instead of crashing the
        // attach.
        super.onAttach(activity);
        try {
            iCallback = (CallbackFragmentToActivity) activity;
        } catch (ClassCastException e) {
            iCallback = null;
        }
    }
    /**
     * Asks the host to show its internet error, if the host implements the callback interface.
     */
    public void ShowCallbackInternetError(){
        if (iCallback != null) {
            iCallback.ShowInternetError();
        }
    }
    /**
     * Asks the host to hide its internet error under the same condition.
     */
    public void hideCallbackInternetError(){
        if (iCallback != null) {
            iCallback.HideInternetError();
        }
    }

    /**
     * Returns the shared connectivity flag and, as a side effect, shows the host's error when
     * offline. It never hides the error when online.
     */
    public boolean ValidateConnection(){
        if(!NetworkListener.internetOn){
            ShowCallbackInternetError();
        }
        return NetworkListener.internetOn;
    }
    /**
     * Only raises the flag; nothing in this class scrolls.
     */
    public void goToTop() {
        ScrollToTop = true;
    }
    /**
     * getView() is null before the view exists or after it is destroyed, in which case nothing is
     * shown.
     */
    public void showAll(){
        showAll(getView());
    }
    /**
     * The view is used only as a null check before ShowLoader.
     */
    public void showAll(View view){
        if(view!=null) {
            ShowLoader();
        }
    }
    /**
     * For example, ON runs InitApplication and clears the flag, a second ON does nothing, OFF sets
     * the flag and stops, and the next ON initialises again.
     */
    public void InitConnectionON() {
        if(ConnectionChange){
            ConnectionChange = false;
            InitApplication();
        }
    }
    /**
     * Unlike the ON path this is not gated: every offline report calls StopApplication, even when
     * repeated.
     */
    public void InitConnectionOFF() {
        ConnectionChange = true;
        StopApplication();
    }
    /**
     * Empty hook that subclasses fill to load their data once connectivity is confirmed.
     */
    public void InitApplication() {
    }
    /**
     * Empty hook that subclasses fill to halt work when connectivity is lost.
     */
    public void StopApplication() {
    }

    /**
     * Empty default for list item clicks, so subclasses may override it.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }
}
