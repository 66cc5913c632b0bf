/*
 * Shows the screen for a match that has not started: both team names and badges, date and hour, a
 * countdown, a calendar button and a list of details for each team, loaded by POST requests to the
 * team detail service. Match data comes from the launching Intent's extras, and the match id and
 * competition slug come from the default SharedPreferences. On phones one list switches between
 * the teams through two buttons, and the visiting team is only requested the first time its button
 * is pressed; on tablets both teams are requested at once and shown in two tabs. When the
 * countdown finishes, and on each MinuteTimer minute after that, a live check is posted; a
 * non-empty result saves the match to preferences and replaces this screen with LiveMatchActivity.
 * The setLocalInfo, setVisitInfo and liveTest flags let the asynchronous responses know which
 * request they answer.
 */
package com.ixtarex.foxsports.Match;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.Calendar.CalendarFoxSports;
import com.ixtarex.foxcore.util.DownloadImage.DownloadImageUrlImageViewHelper;
import com.ixtarex.foxcore.util.TimerFoxSports.CountDownFoxSports;
import com.ixtarex.foxcore.util.TimerFoxSports.MinuteTimer;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonObjectNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.Match.Adapters.PreMatchAdapter;
import com.ixtarex.foxsports.PrepareContent.PrepareMatchs;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigLabelServices;
import com.ixtarex.foxsports.Util.ConfigServices.ResultsParseLabels;
import com.ixtarex.foxsports.Util.DialogsFoxSports;
import com.ixtarex.foxsports.Util.UIAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Acts as listener for both its countdown and its minute timer, and both callbacks end in
 * validateLiveMatch.
 */
public class PreMatchActivity extends FoxSportsBaseActivity implements CountDownFoxSports.CountDownListener, MinuteTimer.MinuteTimerResponses {


    public PreMatchActivity() {

        super(R.string.app_name);
    }
    //------------------------------------------------------------------------------------------------------------------------------------
    //--Actividad partido
    public PreMatchAdapter adapter;
    /**
     * Empty list that the phone adapter is first built over; showLocalInfo and showVisitInfo then
     * point the adapter at homeList or visitList.
     */
    private LinkedList<HashMap<String, String>> mListItems = new LinkedList<HashMap<String, String>>();
    /**
     * Rows for the home team, filled by the home team response and shown by showLocalInfo.
     */
    private LinkedList<HashMap<String, String>> homeList = new LinkedList<HashMap<String, String>>();
    /**
     * Rows for the visiting team, filled by the visiting team response and shown by showVisitInfo.
     */
    private LinkedList<HashMap<String, String>> visitList = new LinkedList<HashMap<String, String>>();
    private ListView ListToUpdate;
    /**
     * Values copied from the Intent extras in showMatchPages; goToMatchLive passes them on to the
     * live screen.
     */
    public String local,localid,localurl,visita,visitaid,visitaurl,date,competition_name,competition_id;
    /**
     * Becomes true once the home team request is sent. onResume uses it to build the page only
     * once, and showLocalInfo uses it to tell a team not yet asked for from one that answered with
     * no rows.
     */
    public boolean setLocalInfo= false;
    /**
     * Same role as setLocalInfo for the visiting team; on phones it stays false until the right
     * button is first pressed.
     */
    public boolean setVisitInfo= false;

    /**
     * Match id and competition slug read from preferences; the id is the parameter of the live
     * check, and both are written back before leaving for the live screen. With no stored value
     * both are empty strings.
     */
    private String GlobalCode, GlobalSlug;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The key is the match prefix plus the shared id label, the same key goToMatchLive writes.
        GlobalCode = prefs.getString("match_"+ ResultsParseLabels.foxplay_id, "");
        GlobalSlug = prefs.getString(ResultsParseLabels.foxplay_home_match_competition_slug, "");

        setContentView(R.layout.prepartido_view_activity);

        competition_name = getIntent().getStringExtra("competition_name");
        ((TextView)findViewById(R.id.bigTitleApp)).setText(competition_name);

        prepareMenu();
        prepareHeader();

    }
    @Override
    public void onResume() {
        super.onResume();

        // The page is built once: setLocalInfo is set by its first home team request.
        if(!setLocalInfo){
            showMatchPages();
        }


    }
    @Override
    public void onStart() {
        super.onStart();
        // Polling that onStop cancelled starts again.
        if(timerToRefresh != null)
            timerToRefresh.start();
    }
    @Override
    public void onStop() {
        super.onStop();


        if(timerToRefresh != null)
            timerToRefresh.cancel();

    }

    //------------------------------------------------------------------------------------------------------------------------------------
    //-- Pre Match METHODS ---------------------------------------------------------------------------------------------------------------
    public void showMatchPages(){

        findViewById(R.id.downView).setVisibility(View.GONE);

        // Del bundle
        local = getIntent().getStringExtra("local");
        localid = getIntent().getStringExtra("localid");
        localurl = getIntent().getStringExtra("localurl");
        visita = getIntent().getStringExtra("visita");
        visitaid = getIntent().getStringExtra("visitaid");
        visitaurl = getIntent().getStringExtra("visitaurl");
        date = getIntent().getStringExtra("date");
        competition_id = getIntent().getStringExtra("competition_id");
        findViewById(R.id.day_matches).setVisibility(View.GONE);
        findViewById(R.id.black_space_dates).setVisibility(View.GONE);
        findViewById(R.id.cabecera).setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.content_block).getLayoutParams();
        params.leftMargin = 0;
        params.rightMargin = 0;
        findViewById(R.id.content_block).setLayoutParams(params);
        //Put names
        ((TextView)findViewById(R.id.homeTeamNameTxt)).setText(local);
        ((TextView)findViewById(R.id.homeTeamNameTxt)).setTextSize(12);
        ((TextView)findViewById(R.id.visitTeamNameTxt)).setText(visita);
        ((TextView)findViewById(R.id.visitTeamNameTxt)).setTextSize(12);

        // date must contain a space: the part before the first space is shown as the day and the
        // part after it as the hour, and a value without a space leaves dates with one element and
        // fails on dates[1].
        String[] dates = date.split(" ");
        ((TextView)findViewById(R.id.datetext)).setText(dates[0]+" - ");
        ((TextView)findViewById(R.id.horatext)).setText(dates[1]+" "+getResources().getString(R.string.matchesGroupHourFormat));

        findViewById(R.id.content_block_live).setVisibility(View.GONE);
        findViewById(R.id.content_block_date).setVisibility(View.VISIBLE);

        if(ApplicationRunOnTablet())
            appFontHelper.setAsTextViewWithSize(findViewById(R.id.homeTeamNameTxt), 16);

        if(ApplicationRunOnTablet()){
            appFontHelper.setAsTextViewWithSize(findViewById(R.id.homeTeamNameTxt), 16);

        }

        appFontHelper.setAsTextViewWithSize(findViewById(R.id.liveTxt), 12);
        appFontHelper.setAsTextViewWithSize(findViewById(R.id.datetext), 12);
        appFontHelper.setAsTextViewWithSize(findViewById(R.id.horatext), 12);
        appFontHelper.setAsTextViewWithSize(findViewById(R.id.dateTxt), 12);

        //Countdown until the match starts
        String countDate = date.replace("/", ".");
        // Turns slashes into dots and each space into a comma and space, so a value shaped "a/b c"
        // reaches the countdown as "a.b, c".
        countDate = countDate.replace(" ", ", ");
        // Passes this activity as its CountDownListener, so its onCountDownTimerFinish starts the
        // live check.
        new CountDownFoxSports(countDate, (TextView)findViewById(R.id.countDown), this, this);


        //calendario
        CalendarFoxSports.setCalendar(PreMatchActivity.this, date, local+" vs. "+visita,(ImageButton)findViewById(R.id.buttonAgenda),(TextView)findViewById(R.id.dateTxt),
                getResources().getColor(R.color.sky_blue), getResources().getColor(R.color.text_color), getApplicationContext().getResources().getString(R.string.remove_event).toString(),
                getApplicationContext().getResources().getString(R.string.add_event).toString());

        appFontHelper.setAsTitle((TextView)findViewById(R.id.countDown));

        // Phones use one list with two toggle buttons; each button marks itself selected, shows
        // its own background and hides the other before loading its team.
        if(!ApplicationRunOnTablet()){
            ((TextView)findViewById(R.id.tit_qty_abr)).setText(R.string.tit_pos_abr);

            findViewById(R.id.filterTeamBtnLeft).setSelected(true);
            findViewById(R.id.bck_left_button).setVisibility(View.VISIBLE);
            findViewById(R.id.filterTeamBtnRight).setSelected(false);
            findViewById(R.id.bck_right_button).setVisibility(View.GONE);

            //text and font size
            ((Button)findViewById(R.id.filterTeamBtnLeft)).setText(local);
            ((Button)findViewById(R.id.filterTeamBtnLeft)).setTextSize(12);
            // Pressing the home button only swaps data already loaded, or sends the home request
            // if it was never sent.
            findViewById(R.id.filterTeamBtnLeft).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.filterTeamBtnLeft).setSelected(true);
                    findViewById(R.id.bck_left_button).setVisibility(View.VISIBLE);
                    findViewById(R.id.filterTeamBtnRight).setSelected(false);
                    findViewById(R.id.bck_right_button).setVisibility(View.GONE);

                    showLocalInfo();

                }
            });

            ((Button)findViewById(R.id.filterTeamBtnRight)).setText(visita);
            ((Button)findViewById(R.id.filterTeamBtnRight)).setTextSize(12);
            // Pressing the visiting button the first time sends the visiting team request, since
            // phones do not load it up front.
            findViewById(R.id.filterTeamBtnRight).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.filterTeamBtnLeft).setSelected(false);
                    findViewById(R.id.bck_left_button).setVisibility(View.GONE);
                    findViewById(R.id.filterTeamBtnRight).setSelected(true);
                    findViewById(R.id.bck_right_button).setVisibility(View.VISIBLE);

                    showVisitInfo();

                }
            });

        } else {
            ((TextView)findViewById(R.id.tab1).findViewById(R.id.textView2)).setText(local);
            ((TextView)findViewById(R.id.tab1).findViewById(R.id.textView2)).setTextSize(12);
            ((TextView)findViewById(R.id.tab2).findViewById(R.id.textView2)).setText(visita);
            ((TextView)findViewById(R.id.tab2).findViewById(R.id.textView2)).setTextSize(12);

        }

        // Each press builds a new alerts dialog.
        findViewById(R.id.buttonAlert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogsFoxSports popup = new DialogsFoxSports(PreMatchActivity.this);
                popup.alerts();
                popup.show();
            }
        });

        //Download the team images
        DownloadImageUrlImageViewHelper.setURLandResource( ((ImageView)findViewById(R.id.iconMenu)),  R.drawable.default_badge, localurl,  getResources().getColor(R.color.clear_color), false);
        // Both badges fall back to default_badge until their URL loads.
        DownloadImageUrlImageViewHelper.setURLandResource( ((ImageView)findViewById(R.id.competition_team_image1)),  R.drawable.default_badge, visitaurl,  getResources().getColor(R.color.clear_color), false);


        // The phone binds its adapter to the empty mListItems before any response arrives, so the
        // response handlers always find an adapter to repoint; then only the home team is
        // requested. Tablets request both teams and show both tab loaders.
        if(!ApplicationRunOnTablet()){
            showLoader((ProgressBar)findViewById(R.id.progressBar));
            loadinfoTeam(mListItems, (ListView) findViewById(R.id.ll_competition_toplist), null);
            setLocalInfo();
        } else {
            showLoader((ProgressBar)findViewById(R.id.progressBarLeft));
            showLoader((ProgressBar)findViewById(R.id.progressBarRight));
            setLocalInfo();
            setVisitInfo();
        }


    }

    //Adapter
    public void loadinfoTeam(LinkedList<HashMap<String, String>> listItems, ListView list, ProgressBar progressBar){

        // Tablets build a fresh adapter for the given tab list on every call and hide the loader
        // passed in.
        if(ApplicationRunOnTablet()){
            PreMatchAdapter adapter = new PreMatchAdapter(this, listItems);
            list.setAdapter(adapter);
            list.setDivider(null);
            hideLoader(progressBar);
        } else {
            // Phones keep one adapter for the whole activity: the first call creates it over
            // listItems, later calls only refresh it. The progressBar argument is ignored here;
            // the single phone loader is hidden instead, so a null argument is accepted.
            if(this.adapter == null){
                this.adapter = new PreMatchAdapter(this,  listItems);
                list.setAdapter(this.adapter);
                list.setDivider(null);
            } else {
                this.adapter.notifyDataSetChanged();
            }

            hideLoader((ProgressBar)findViewById(R.id.progressBar));
        }
    }

    //Load the home team info
    public void setLocalInfo(){

        // Ends true whatever its earlier value; it records that the request has been sent, before
        // any response comes back.
        if(!setLocalInfo){
            setLocalInfo = true;
        }

        String UrlTeamDetail_Service = ConfigFoxPlay.getUrlTeamDetail(this);
        ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
        paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_team_id, localid));
        paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_competition_id, competition_id));

        // Posts the home team id with the competition id, tagged Callback_Normal_Request to keep
        // it apart from the visiting team request and the live check, which use other tags.
        JsonObjectNetworkService.SetJsonNetworkService(this,  UrlTeamDetail_Service, ServiceHandler.POST, paramsToLoad, CallbacksTags.Callback_Normal_Request);
    }

    //Load the visiting team info
    public void setVisitInfo(){

        // Set as soon as the request goes out, so a later empty visitList is read as an empty
        // answer instead of sending the request again.
        if(!setVisitInfo){
            setVisitInfo = true;
        }

        String UrlTeamDetail_Service = ConfigFoxPlay.getUrlTeamDetail(this);
        ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
        paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_team_id, visitaid));
        paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_competition_id, competition_id));

        // Same request as for the home team but with visitaid and the Callback_Bottom_Request tag.
        JsonObjectNetworkService.SetJsonNetworkService(this,  UrlTeamDetail_Service, ServiceHandler.POST, paramsToLoad, CallbacksTags.Callback_Bottom_Request);
    }

    //Countdown methods
    @Override
    public void onCountDownTimerFinish() {
        // Fires when the countdown to kick-off finishes, giving the first live check.
        validateLiveMatch();
    }

    //------------------------------------------------------------------------------------------------------------------------------------
    //-- SPECIAL METHODS ---------------------------------------------------


    //-- M E T O D O S para transicion a partido en vivo
    public void validateLiveMatch(){

        // Set before sending so that JSONObject_No_Request can tell a failed live check from a
        // failed team request.
        liveTest = true;
        // Sends only the stored match id; if no id was saved, GlobalCode is an empty string.
        String PlayToPlayLive_Service = ConfigFoxPlay.getUrlPlayToPlayLive(this);
        ArrayList<NameValuePair> ToLoadParameters = new ArrayList<NameValuePair>();
        ToLoadParameters.add(new BasicNameValuePair(ConfigLabelServices.foxplay_match_id, GlobalCode));
        JsonObjectNetworkService.SetJsonNetworkService(this, PlayToPlayLive_Service, ServiceHandler.POST, ToLoadParameters, CallbacksTags.Callback_Update_List);
    }

    public void goToMatchLive(){

        // Saves the match id, slug and both team names before leaving; commit writes
        // synchronously, so they are stored before the live screen is started.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("match_"+ ResultsParseLabels.foxplay_id, GlobalCode);
        editor.putString(ResultsParseLabels.foxplay_home_match_competition_slug, GlobalSlug);
        editor.putString("home_"+ResultsParseLabels.foxplay_home_team_name, local);
        editor.putString("visit_"+ResultsParseLabels.foxplay_visiting_team_name, visita);
        editor.commit();

        // Finishing first removes this screen from the back stack, so going back from the live
        // screen does not return to the countdown.
        finish();
        Intent match_i = new Intent(PreMatchActivity.this,LiveMatchActivity.class);

        match_i.putExtra("local", local);
        match_i.putExtra("localid", localid);
        match_i.putExtra("localurl", localurl);
        match_i.putExtra("visita", visita);
        match_i.putExtra("visitaid", visitaid);
        match_i.putExtra("visitaurl", visitaurl);
        // The match is just starting, so goals, minute, periods and added minutes all start at
        // "0".
        match_i.putExtra("golHome","0");
        match_i.putExtra("golVisit","0");
        match_i.putExtra("competition_name",competition_name);
        match_i.putExtra(ResultsParseLabels.foxplay_home_live_minute, "0");
        match_i.putExtra(ResultsParseLabels.foxplay_home_live_total_periods, "0");
        match_i.putExtra(ResultsParseLabels.foxplay_home_live_additional_minutes, "0");
        match_i.putExtra("reference", UIAds.def_results_tag);

        startActivity(match_i);
        RightAnimation(this);
    }

    //------------------------------------------------------------------------------------------------------------------------------------
    //-- INTERACTION METHODS ---------------------------------------------------
    //Interaction methods
    @Override
    public void JSONObject_UpdateList_RequestComplete(JSONObject result) {

        // The live check has answered, so a later failed team request must not start the timer.
        liveTest = false;

        LinkedList<HashMap<String, String>> mListItemsUpdate= new LinkedList<HashMap<String, String>>();
        // A live match is recognised only by PlayByPlayLive adding at least one row to the fresh
        // list; an empty result means not live yet.
        PrepareMatchs.PlayByPlayLive(result, mListItemsUpdate, this);
        if(mListItemsUpdate.size() > 0){
            //cancelar timer
            if(timerToRefresh!=null) timerToRefresh.cancel();
            goToMatchLive();
            return;
        } else {
            //iniciar minuto timer
            if(timerToRefresh==null){
                timerToRefresh = new MinuteTimer(this);
                timerToRefresh.start();
            }
        }

    }

    @Override
    public void JSONObject_No_Request() {
        // Only a failed live check starts the minute timer, so the check is retried; failed team
        // requests are ignored here.
        if(liveTest){
            liveTest = false;
            //iniciar minuto timer
            if(timerToRefresh==null){
                timerToRefresh = new MinuteTimer(this);
                timerToRefresh.start();
            }
        }
    }

    public void showLocalInfo(){

        // With rows loaded, the no-content panel is hidden, since noResults hides it for any
        // non-zero size.
        if(homeList.size() != 0 ){
            noResults(homeList.size(), (TextView)findViewById(R.id.fallback_message),(RelativeLayout)findViewById(R.id.no_content));

            if(ApplicationRunOnTablet()){
                loadinfoTeam(homeList, (ListView) findViewById(R.id.tab1).findViewById(R.id.ll_competition_toplist),  (ProgressBar)findViewById(R.id.progressBarLeft));
            } else {
                // Repoints the shared phone adapter at homeList instead of building a new one, so
                // the list keeps its adapter when switching teams.
                if(adapter != null){
                    showLoader((ProgressBar)findViewById(R.id.progressBar));
                    adapter.data = homeList;
                    adapter.notifyDataSetChanged();
                    hideLoader((ProgressBar)findViewById(R.id.progressBar));
                }
            }

        } else {
            // No rows and no request sent yet: fetch them; the response calls this method again.
            if(!setLocalInfo)
                setLocalInfo();
            else {

                // Request sent but no rows came back: the adapter is pointed at the empty list so
                // the other team's rows are not left on screen, then the no-content message is
                // shown.
                if(adapter != null){
                    showLoader((ProgressBar)findViewById(R.id.progressBar));
                    adapter.data = homeList;
                    adapter.notifyDataSetChanged();
                    hideLoader((ProgressBar)findViewById(R.id.progressBar));
                }

                // Tablets show the message in the left tab and hide the left loader, which the
                // loaded branch would otherwise hide through loadinfoTeam.
                if(ApplicationRunOnTablet()){
                    hideLoader((ProgressBar)findViewById(R.id.progressBarLeft));
                    noResults(0, (TextView)findViewById(R.id.fallback_messageLeft),(RelativeLayout)findViewById(R.id.no_contentLeft));
                }else
                    noResults(0, (TextView)findViewById(R.id.fallback_message),(RelativeLayout)findViewById(R.id.no_content));
            }
        }
    }

    public void showVisitInfo(){

        if(visitList.size() != 0 ){
            // Hides the shared no-content panel, since the size passed is above zero.
            noResults(visitList.size(), (TextView)findViewById(R.id.fallback_message),(RelativeLayout)findViewById(R.id.no_content));

            if(ApplicationRunOnTablet()){
                // The visiting team goes in the second tab's list and clears the right loader.
                loadinfoTeam(visitList, (ListView) findViewById(R.id.tab2).findViewById(R.id.ll_competition_toplist),  (ProgressBar)findViewById(R.id.progressBarRight));

            } else {
                if(adapter != null){
                    adapter.data = visitList;
                    showLoader((ProgressBar)findViewById(R.id.progressBar));
                    adapter.notifyDataSetChanged();
                    hideLoader((ProgressBar)findViewById(R.id.progressBar));
                }
            }

        } else {
            // On phones this is the point where the visiting team is first requested, on the first
            // right button press.
            if(!setVisitInfo)
                setVisitInfo();
            else {

                if(adapter != null){
                    showLoader((ProgressBar)findViewById(R.id.progressBar));
                    adapter.data = visitList;
                    adapter.notifyDataSetChanged();
                    hideLoader((ProgressBar)findViewById(R.id.progressBar));
                }

                // On tablets the empty state goes in the right tab, hiding its loader.
                if(ApplicationRunOnTablet()){
                    hideLoader((ProgressBar)findViewById(R.id.progressBarRight));
                    noResults(0, (TextView)findViewById(R.id.fallback_messageRight),(RelativeLayout)findViewById(R.id.no_contentRight));
                }else
                    noResults(0, (TextView)findViewById(R.id.fallback_message),(RelativeLayout)findViewById(R.id.no_content));
            }
        }


    }

    @Override
    public void JSONObject_Normal_RequestComplete(JSONObject result) {

        // Fills homeList from the team detail response, then lets showLocalInfo decide between
        // showing rows and the no-content message.
        PrepareMatchs.setTeamInfo(result,homeList, null, null, getApplicationContext());

        showLocalInfo();

    }

    @Override
    public void JSONObject_Bottom_RequestComplete(JSONObject result) {
        // Same flow as the home response, into visitList and showVisitInfo.
        PrepareMatchs.setTeamInfo(result,visitList, null, null, getApplicationContext());
        showVisitInfo();

    }

    //------------------------------------------------------------------------------------------------------------------------------------
    //-- VIEW METHODS ---------------------------------------------------
    // View methods
    public void showLoader(ProgressBar progressBar){
        // Shows the given bar and hides ListToUpdate only when that field is set; progressBar must
        // not be null.
        progressBar.setVisibility(View.VISIBLE);
        if(ListToUpdate != null)
            ListToUpdate.setVisibility(View.GONE);
    }

    public void hideLoader(ProgressBar progressBar){
        // Counterpart of showLoader: the bar is hidden and ListToUpdate, if set, shown again.
        progressBar.setVisibility(View.GONE);
        if(ListToUpdate != null)
            ListToUpdate.setVisibility(View.VISIBLE);
    }

    public void noResults(int size, TextView txt, RelativeLayout no_content){

        // Zero shows the panel with the no_squad text in text_color; any other size, even a
        // negative one, hides the panel.
        if (size == 0){
            no_content.setVisibility(View.VISIBLE);
            txt.setText(getResources().getString(R.string.no_squad));
            txt.setTextColor(getResources().getColor(R.color.text_color));
        } else
            no_content.setVisibility(View.GONE);
    }

    //------------------------------------------------------------------------------------------------------------------------------------
    //-- Timer ---------------------------------------------------
    private MinuteTimer timerToRefresh;



    //------------------------------------------------------------------------------------------------------------------------------------
    //-- Globals ---------------------------------------------------
    //Globals
    public boolean liveTest = false;
    /**
     * Called by MinuteTimer; each call posts another live check, which goes on until a check finds
     * the match live and goToMatchLive runs.
     */
    @Override
    public void onMinuteComplete() {

        validateLiveMatch();

    }
}
