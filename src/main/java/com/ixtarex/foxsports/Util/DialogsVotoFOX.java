/*
 * Shows a popup that fetches the current live poll as a JSON array, lists its answers and lets the
 * user vote on it. showVotoFox builds the poll URL, shows the loader and starts the array request.
 * JsonArray_Normal_RequestComplete then fills the question and the answer rows, and starts the
 * adapter either in answer-button mode or in result-bar mode, depending on whether the stored
 * "poll_id" preference equals the poll Code. A vote goes through sendResponses; a successful
 * object reply flips the adapter to results and saves the Code, so the poll opens in results mode
 * next time. The static votofoxon flag is set to 1 while showing and reset on dismiss, and the
 * push receiver checks it.
 */
package com.ixtarex.foxsports.Util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtarex.foxcore.util.Dialog.PopupFoxSports;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonArrayNetworkService;
import com.ixtarex.foxcore.util.WebDataService.JsonObjectNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxsports.Competition.CompetitionActivity;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.LaunchVoteActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.CompetitionsParseLabels;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogsVotoFOX extends PopupFoxSports implements JsonArrayNetworkService.JsonRequestFoxSports,
                                                              JsonObjectNetworkService.JsonRequestFoxSports {

    /**
     * Set to 1 by showVotoFox and back to 0 on every dismiss call, even when that call leaves the
     * popup on screen; the push receiver opens a new poll only while this is 0.
     */
    public static int votofoxon = 0;

    private ListView ListToUpdate;
    private VotoFoxAdapter adapter;
    public boolean checkbox = true;
    /**
     * Set only by the close image; unless this is true, dismiss does nothing beyond clearing
     * votofoxon.
     */
    private boolean close = false;
    /**
     * Replaced on each array response; its size decides whether the question and list are filled
     * and whether the empty state appears.
     */
    private LinkedList<HashMap<String,String>> Answers_List = new LinkedList<>();
    private FoxSportsBaseActivity VotoActivity = null;
    /**
     * True makes a close call only the activity's onBackPressed; false dismisses the popup and,
     * for LaunchVoteActivity, opens the competition screen instead.
     */
    private boolean getBack = false;

    private Context context;

    /**
     * Poll fields copied as strings from the last response entry that has a "Question"; of these
     * only Code is read later, as the preferences key and in each answer row.
     */
    private String _id = null;
    private String Id = null;
    private String Code = null;
    private String Enabled = null;
    private String AvailableFrom = null;
    private String AvailableTo =null;
    private String Domain = null;
    private String __v = null;
    JSONObject Question = null;

    String Question_Id = null;
    String Question_Text = null;

    public DialogsVotoFOX(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Marks the close as user-initiated before dismissing, which is the only way dismiss goes
     * further than resetting votofoxon.
     */
    private void imageToClose(ImageView image) {

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close = true;
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        votofoxon = 0;

        // In this branch super.dismiss is not called; only the activity's onBackPressed runs.
        if(VotoActivity!= null && getBack) {
            if (close){
                VotoActivity.onBackPressed();
            }
        }else if(VotoActivity != null){
            if (close){
                super.dismiss();

                // Exact class comparison, so a subclass of LaunchVoteActivity takes the
                // onBackPressed branch instead of relaunching the competition screen.
                if(VotoActivity.getClass() == LaunchVoteActivity.class) {
                    Intent intent = new Intent(context, CompetitionActivity.class);
                    intent.putExtra(CompetitionsParseLabels.competitions_id,        ConfigFoxPlay.getCompetitionID(context));
                    intent.putExtra(CompetitionsParseLabels.competitions_name,      ConfigFoxPlay.getCompetitionName(context));
                    intent.putExtra(CompetitionsParseLabels.competitions_parameters,ConfigFoxPlay.getCompetitionParameters(context));
                    intent.putExtra(CompetitionsParseLabels.competitions_slug,      ConfigFoxPlay.getCompetitionSlug(context));
                    intent.putExtra(CompetitionsParseLabels.competitions_logo_url,  ConfigFoxPlay.getCompetitionLogoUrl(context));

                    // NEW_TASK lets startActivity work when context is not an Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    VotoActivity.finish();
                }else {
                    VotoActivity.onBackPressed();
                }
            }

        }else if(close) {
            super.dismiss();
        }
    }

    /**
     * Back picks how dismiss behaves. The language is chosen from the default locale's display
     * name, lowercased: containing "port" or "brasil" gives "pt", anything else gives "es"; e.g.
     * "português (Brasil)" gives "pt" and "English (United States)" gives "es".
     */
    public void showVotoFox(FoxSportsBaseActivity activity, boolean Back){
        votofoxon = 1;
        String url;
        String device_locale = Locale.getDefault().getDisplayName();
        String changeLanguage = "";

        if(device_locale.toLowerCase().indexOf("port") != -1 || device_locale.toLowerCase().indexOf("brasil") != -1){
            changeLanguage = "pt";
        }else{
            changeLanguage = "es";
        }

        showLoader();

        setContentView(R.layout.popup_votofox_activity);
        imageToClose((ImageView) findViewById(R.id.close_popup));
        // The configured URL is a template; each placeholder is replaced by plain text
        // substitution, so a placeholder absent from the template leaves the URL as it was.
        url = ConfigFoxPlay.getUrlLiveVoting(getContext());
        url = url.replace("{COUNTRY_CODE}", ConfigFoxPlay.getCountryCode(getContext()));
        url = url.replace("{LANG}", changeLanguage);
        url = url.replace("{ENV}", "PRO");

        // The Callback_Normal_Request tag routes the reply to JsonArray_Normal_RequestComplete.
        JsonArrayNetworkService.SetJsonNetworkService(this,
                url,
                ServiceHandler.GET,
                null,
                CallbacksTags.Callback_Normal_Request);
        // VotoActivity is needed later by sendResponses for analytics, so showVotoFox must run
        // before any vote is sent.
        VotoActivity = activity;
        getBack = Back;
    }

    /**
     * Substitutes the poll code and answer id into the vote URL template and sends a GET; the
     * reply arrives in JSONObject_Normal_RequestComplete.
     */
    public void sendResponses(String POLL_CODE , String ANSWER_ID){
        Tools.sendAnalytics(VotoActivity.getApplication(), "FSG_VotoFox", "vote" ,"vote");
        showLoader();

        String url = ConfigFoxPlay.getUrlLiveVotingVote(getContext()).replace("{POLL_CODE}", POLL_CODE)
                                                                     .replace("{ANSWER_ID}", ANSWER_ID);
        JsonObjectNetworkService.SetJsonNetworkService(this,
                                                        url,
                                                        ServiceHandler.GET,
                                                        null,
                                                        CallbacksTags.Callback_Normal_Request);
    }


    @Override
    public void JsonArray_Normal_RequestComplete(JSONArray result) {
       // With a null result nothing here runs, so the loader stays as showVotoFox left it.
       if (result != null){
           for (int i = 0; i < result.length(); i++) {
               try {
                   // Entries without "Question" are skipped; if several have one, the last wins
                   // because the fields and Answers_List are overwritten each time.
                   if(result.getJSONObject(i).has("Question")) {
                       JSONObject VOTO_FOX = result.getJSONObject(i);
                       // getString throws on any missing field; the catch logs it and moves on, so
                       // Answers_List may keep a list from an earlier entry, or a partly built one
                       // if an answer row fails.
                       _id = VOTO_FOX.getString("_id");
                       Id = VOTO_FOX.getString("Id");
                       Code = VOTO_FOX.getString("Code");
                       Enabled = VOTO_FOX.getString("Enabled");
                       AvailableFrom = VOTO_FOX.getString("AvailableFrom");
                       AvailableTo = VOTO_FOX.getString("AvailableTo");
                       Domain = VOTO_FOX.getString("Domain");
                       __v = VOTO_FOX.getString("__v");

                       Question = VOTO_FOX.getJSONObject("Question");
                       Question_Id = Question.getString("Id");
                       Question_Text = Question.getString("Text");

                       JSONArray Answers = Question.getJSONArray("Answers");
                       Answers_List = new LinkedList<>();
                       for (int j = 0; j < Answers.length(); j++) {
                           HashMap<String, String> data = new HashMap<>();
                           // Each row carries the poll Code so the adapter's click handler can
                           // vote with just the row's map.
                           data.put("Code", Code.equals("") ? "":Code);
                           data.put("Id", (Answers.getJSONObject(j).has("Id")? Answers.getJSONObject(j).getString("Id"):""));
                           data.put("Text", (Answers.getJSONObject(j).has("Text")? Answers.getJSONObject(j).getString("Text"):""));
                           data.put("Votes", (Answers.getJSONObject(j).has("Votes")? Answers.getJSONObject(j).getString("Votes"):""));
                           // Percentage defaults to "0" rather than "" because the results view
                           // parses it as a number.
                           data.put("Percentage", (Answers.getJSONObject(j).has("Percentage")? Answers.getJSONObject(j).getString("Percentage"):"0"));
                           Answers_List.add(data);
                       }
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }

           // With no answers, the question text and list are left unset and only the empty state
           // below is shown.
           if(Answers_List.size()>0){
               ((TextView) findViewById(R.id.votofox_question)).setText(Question_Text);
               SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
               String poll_id = sharedPreferences.getString("poll_id", "");
               // A stored poll_id equal to this poll's Code means a vote for this poll was already
               // recorded, so the adapter starts in results mode (false); any other value,
               // including the "" default, shows the answer buttons.
               if(!poll_id.equals(Code)) {
                   adapter = new VotoFoxAdapter(context, Answers_List ,true);
               }else{
                   adapter = new VotoFoxAdapter(context, Answers_List ,false);
               }
               ListToUpdate = (ListView) findViewById(R.id.votofoxList);
               ListToUpdate.setAdapter(adapter);
           }
           hideLoader();
           // Runs after hideLoader, so the final state follows the answer count; e.g. 0 answers
           // shows no_content and hides blueLine.
           noResults(Answers_List.size());
       }
    }

    @Override
    public void JsonArray_Top_RequestComplete(JSONArray result) {

    }

    @Override
    public void JsonArray_Bottom_RequestComplete(JSONArray result) {

    }

    @Override
    public void JsonArray_DefaultConfiguration_RequestComplete(JSONArray result) {

    }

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
    public void JsonArray_No_Request() {
        // Hides the loader and forces the empty state.
        hideLoader();
        noResults(0);
    }

    //////////////////////////// JsonObject /////////////////////////////

    @Override
    public void JSONObject_Normal_RequestComplete(JSONObject result) {
        // Replies without "poll" are ignored, leaving the loader showing.
        if(result != null && result.has("poll")){
            try {

                // Success is "poll" -> "@succes" equal to "1". Any other value, or a poll that
                // can't be read, shows the empty state.
                if(result.getJSONObject("poll").getString("@succes").equals("1")){
                    // Relies on the adapter built by the array response; changeStatus toggles from
                    // answer mode to result bars, which show the percentages from the earlier
                    // fetch because the row data is not reloaded.
                    adapter.changeStatus();
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = prefs.edit();
                    // Saving the Code makes the next array response start in results mode for this
                    // poll.
                    editor.putString("poll_id", Code);
                    editor.commit();
                }
                else
                    noResults(0);
                hideLoader();
            } catch (JSONException e) {
                e.printStackTrace();
                // An unreadable poll shows the empty state and still hides the loader, like the
                // non-"1" case.
                noResults(0);
                hideLoader();
            }
        }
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
    //////////////////////////// Adapter /////////////////////////////

    public class VotoFoxAdapter extends BaseAdapter{

        private Context context;
        private LayoutInflater inflater = null;
        /**
         * True shows the answer buttons, false the result bars; changeStatus flips it.
         */
        public boolean quetions;
        /**
         * Holds the same list object passed to the constructor.
         */
        private LinkedList<HashMap<String,String>> data;

        public VotoFoxAdapter(Context context, LinkedList<HashMap<String, String>> data, boolean quetions){
            this.data = data;
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.quetions = quetions;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so both content blocks get their visibility set on every bind and
            // a reused row never keeps the other mode's layout.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.votofox_question_cell, null);
            }

            // final so the click listener can capture this row's map.
            final HashMap<String,String> data = (HashMap<String, String>) getItem(position);
            if(quetions){
                ((TextView) convertView.findViewById(R.id.pregunta)).setText(data.get("Text") + "?");

                convertView.findViewById(R.id.pregunta_content).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.respuesta_content).setVisibility(View.GONE);
                // The listener is replaced on every bind, so a recycled row votes for the answer
                // at its current position.
                convertView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setSelected(true);
                        sendResponses(data.get("Code"), data.get("Id"));
                    }
                });
            }else{
                convertView.findViewById(R.id.respuesta_content).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.pregunta_content).setVisibility(View.GONE);
                // Parsed as a double and truncated, e.g. "67.8" sets the bar to 67 while the label
                // reads "67.8%".
                int percentage = (int)Double.parseDouble(data.get("Percentage"));
                ((ProgressBar) convertView.findViewById(R.id.votofox_bar_result)).setProgress(percentage);
                ((TextView) convertView.findViewById(R.id.respuestaTxt)).setText(data.get("Text"));
                ((TextView) convertView.findViewById(R.id.porcent)).setText(data.get("Percentage") + "%");
            }

            return convertView;
        }

        /**
         * notifyDataSetChanged redraws the visible rows in the new mode.
         */
        public void changeStatus(){
            quetions = !quetions;
            this.notifyDataSetChanged();
        }
    }

    //////////////////////////// methods /////////////////////////////

    public void showLoader(){
        // noResults(1) hides no_content and shows blueLine before the spinner appears.
        noResults(1);
        // The spinner and list are touched only when the progress bar exists in the current
        // content view.
        if(findViewById(R.id.progressBar) != null) {
            findViewById(R.id.progressBar).setVisibility(View.VISIBLE);

            if(ListToUpdate != null)
                ListToUpdate.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the list again once the spinner is hidden, undoing showLoader.
     */
    public void hideLoader(){
        if(findViewById(R.id.progressBar) != null) {
           findViewById(R.id.progressBar).setVisibility(View.GONE);

            if(ListToUpdate != null)
                ListToUpdate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only size 0 counts as empty; any other value, including negatives, hides no_content. Nothing
     * changes if no_content is not in the current layout.
     */
    public void noResults(int size){
        if(findViewById(R.id.no_content) != null){
            if (size == 0){
                findViewById(R.id.no_content).setVisibility(View.VISIBLE);
                if(findViewById(R.id.blueLine) != null)
                    findViewById(R.id.blueLine).setVisibility(View.GONE);
            }else{
                if(findViewById(R.id.blueLine)!= null)
                    findViewById(R.id.blueLine).setVisibility(View.VISIBLE);
               findViewById(R.id.no_content).setVisibility(View.GONE);
            }
        }
    }
}
