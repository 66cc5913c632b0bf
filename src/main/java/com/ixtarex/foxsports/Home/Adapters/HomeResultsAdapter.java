/*
 * Binds a list of match records, each a map of string fields keyed by ResultsParseLabels
 * constants, to list rows showing a date line, a competition header, team names, logos and live,
 * finished or upcoming match details. getView reads the current item and the one before it, so a
 * date or competition header appears only where it differs from the previous row. The status field
 * picks one of three row layouts, and the row's click listener uses it to pick the match screen to
 * open. Before navigating, the listener writes the match id, competition slug and team names to
 * the default shared preferences. Each row may also get an ad banner, placed by AdsManager from
 * the row's position, the list size and a value from ConfigFoxPlay.
 */
package com.ixtarex.foxsports.Home.Adapters;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.Calendar.CalendarFoxSports;
import com.ixtarex.foxcore.util.DFP.AdsManager;
import com.ixtarex.foxcore.util.DownloadImage.DownloadImageUrlImageViewHelper;
import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.PrepareContent.PrepareMatchs;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.ConfigServices.ResultsParseLabels;
import com.ixtarex.foxsports.Util.FoxSportsFrame;
import com.ixtarex.foxsports.Util.UIAds;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Apart from the CurrentGameTime string, a row keeps no state between binds. Everything a row
 * shows is recomputed on each getView call from its own map and the previous one, so rows can be
 * bound and recycled in any order.
 */
public class HomeResultsAdapter extends BaseAdapter {
    /**
     * Supplies the Activity used for inflating, resources, preferences and navigation, and shows
     * the no-internet callback.
     */
    private FoxSportsFrame FrameParent ;
    /**
     * Held by reference as passed to the constructor, so changes the caller makes to the list are
     * seen by getCount and getItem.
     */
    private LinkedList<HashMap<String, String>> data;
    private LayoutInflater inflater=null;
    /**
     * Written only in the live branch of getView and kept as a field, so it holds the minute text
     * of the last live row bound.
     */
    private String CurrentGameTime = "";
    /**
     * Controls the competition header and the date spacer. The constructor is the only place that
     * assigns it.
     */
    private boolean cabecera;


    /**
     * The inflater is built from the frame's Activity here, so getActivity() must return a
     * non-null Activity at construction time.
     */
    public HomeResultsAdapter(FoxSportsFrame frameParent, LinkedList<HashMap<String, String>> output,boolean cabeceraData)
    {
        data = output;
        FrameParent = frameParent;
        inflater = LayoutInflater.from(FrameParent.getActivity());
        // With cabecera false, getView keeps the competition header hidden on every row and shows
        // the spacer above each visible date line.
        cabecera = false;
    }

    @Override
    public int getCount() {
        // Ad banners sit inside ordinary rows rather than adding positions, so the count is
        // exactly the number of match maps.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the visibility, colors, texts and listeners of whatever it showed
        // before. For that reason every branch below sets them all again.
        View vi = convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.home_results_listitem, null);

        // Declared final so the click listeners created further down capture this row's map.
        final HashMap<String, String> block = (HashMap<String, String>) this.getItem(position);
        /**SET DATES**/
        int isVisible = View.VISIBLE;
        // The date line is hidden when the previous item shows the same foxplay_full_date_to_show
        // text. For example, display dates A, A, B at positions 0, 1 and 2 show the date line at 0
        // and 2. Position 0 always shows it.
        if((position - 1)>=0 && ((HashMap<String, String>) this.getItem(position - 1)).get(ResultsParseLabels.foxplay_full_date) != null &&  ((HashMap<String, String>) this.getItem(position - 1)).get(ResultsParseLabels.foxplay_full_date_to_show).toString().equals(block.get(ResultsParseLabels.foxplay_full_date_to_show).toString())){
            isVisible = View.GONE;
        }
        vi.findViewById(R.id.day_matches).setVisibility(isVisible);
        ((TextView)vi.findViewById(R.id.today)).setText(block.get(ResultsParseLabels.foxplay_full_date_to_show).toString());

        isVisible = View.VISIBLE;
        // Applies the same previous-row test to the competition name, with the result kept in
        // isVisible for the header.
        if((position - 1)>=0 && ((HashMap<String, String>) this.getItem(position - 1)).get(ResultsParseLabels.foxplay_home_match_competition_name) != null &&  ((HashMap<String, String>) this.getItem(position - 1)).get(ResultsParseLabels.foxplay_home_match_competition_name).toString().equals(block.get(ResultsParseLabels.foxplay_home_match_competition_name).toString())){
            isVisible = View.GONE;
        }

        // Reset to GONE first so that a recycled row does not keep a spacer from an earlier bind.
        vi.findViewById(R.id.black_space_dates).setVisibility(View.GONE);
        if(vi.findViewById(R.id.day_matches).getVisibility() == View.VISIBLE && !cabecera){
            vi.findViewById(R.id.black_space_dates).setVisibility(View.VISIBLE);
        }

        // A new date forces the header on, even when the competition matches the previous row.
        if(vi.findViewById(R.id.day_matches).getVisibility() == View.VISIBLE){
            isVisible = View.VISIBLE;
        }

        // This test has the last word: an empty competition name, or cabecera false, hides the
        // header whatever was decided above.
        if( block.get(ResultsParseLabels.foxplay_home_match_competition_name).toString().equals("") || !cabecera){
            isVisible = View.GONE;
        }
        vi.findViewById(R.id.cabecera).setVisibility(isVisible);
        // The name passes through PrepareMatchs.Translate before display. The text is set even
        // when the header is hidden.
        String competition = PrepareMatchs.Translate(FrameParent.getActivity(),block.get(ResultsParseLabels.foxplay_home_match_competition_name).toString());
        ((TextView)vi.findViewById(R.id.competitionTxt)).setText(competition);
        /**FONTS**/
        appFontHelper.setAsTextView(vi, R.id.competitionTxt);
        // Fonts are applied again on every bind, recycled rows included.
        appFontHelper.setAsTextViewWithSize(vi, R.id.liveTxt,12);
        appFontHelper.setAsTextViewWithSize(vi, R.id.datetext,12);
        appFontHelper.setAsTextViewWithSize(vi, R.id.horatext,12);
        appFontHelper.setAsTextViewWithSize(vi, R.id.homeTeamNameTxt, 12);
        appFontHelper.setAsTitle((TextView) vi.findViewById(R.id.homeScoreTxt));
        appFontHelper.setAsTitle((TextView) vi.findViewById(R.id.featTxt));
        appFontHelper.setAsTitle((TextView) vi.findViewById(R.id.visitScoreTxt));
        appFontHelper.setAsTextViewWithSize(vi, R.id.visitTeamNameTxt, 12);
        appFontHelper.setAsTextViewWithSize(vi, R.id.dateTxt, 12);
        appFontHelper.setAsTextViewWithSize(vi, R.id.dateTxt, 12);
        // The bottom line is shown on every row regardless of status.
        isVisible = View.VISIBLE;
        vi.findViewById(R.id.linebottom).setVisibility(isVisible);
        // Team fields use a "home_" prefix on the label key. A name of "0" is shown as "-".
        String homename = block.get("home_" + ResultsParseLabels.foxplay_home_team_name).toString();
        if(homename != null){

            if(homename.equals("0")){
                ((TextView)vi.findViewById(R.id.homeTeamNameTxt)).setText("-") ;
            }else{
                ((TextView)vi.findViewById(R.id.homeTeamNameTxt)).setText(homename);
            }
        } else{
            ((TextView)vi.findViewById(R.id.homeTeamNameTxt)).setText("HOME");
        }

        // Same handling for the visiting side, whose keys carry a "visit_" prefix.
        String visitname = block.get("visit_" + ResultsParseLabels.foxplay_visiting_team_name).toString();
        if(visitname != null){

            if(visitname.equals("0")){
                ((TextView)vi.findViewById(R.id.visitTeamNameTxt)).setText("-") ;
            }else{
                ((TextView)vi.findViewById(R.id.visitTeamNameTxt)).setText(visitname);
            }
        } else{
            ((TextView)vi.findViewById(R.id.visitTeamNameTxt)).setText("VISITA");
        }

        /* STATUS */

        final String type  = block.get(ResultsParseLabels.foxplay_status).toString();

        // The status is lowercased before comparison, so it matches only if the ResultsParseLabels
        // constants are lowercase. The status key must be present, because toString is called on
        // its value.
        if (type.toLowerCase().equals(ResultsParseLabels.foxplay_live)  || type.toLowerCase().equals(ResultsParseLabels.foxplay_half_over) ){

            // Live and half-over matches show the live block, hide the date block and hide the
            // calendar button.
            vi.findViewById(R.id.content_block_date).setVisibility(View.GONE);
            vi.findViewById(R.id.content_block_live).setVisibility(View.VISIBLE);
            vi.findViewById(R.id.calendar_btn).setVisibility(View.GONE);
            /* MATCH MINUTE*/
            String Addsminuts = "";
            // An added-time value of "0" leaves the suffix empty. For example, minute "34", added
            // "2" and periods "2" give "34'+2 2T"; with added "0" the text is "34' 2T".
            if(!block.get(ResultsParseLabels.foxplay_home_live_additional_minutes).toString().equals("0"))
            {
                Addsminuts="+"+block.get(ResultsParseLabels.foxplay_home_live_additional_minutes).toString();
            }
            CurrentGameTime = block.get(ResultsParseLabels.foxplay_home_live_minute).toString() + "'"  +  Addsminuts + " " + block.get(ResultsParseLabels.foxplay_home_live_total_periods).toString() +"T";

            ((TextView)vi.findViewById(R.id.dateTxt)).setText(CurrentGameTime);

            ((TextView)vi.findViewById(R.id.liveTxt)).setText(FrameParent.getActivity().getResources().getString(R.string.match_live).toString());
            // The live background uses white team and score text with a sky-blue live label. The
            // other two branches set these colors back.
            vi.findViewById(R.id.content_block).setBackgroundResource(R.drawable.drawable_module_live_bg);

            ((TextView) vi.findViewById(R.id.homeTeamNameTxt)).setTextColor(FrameParent.getActivity().getResources().getColor(R.color.white));
            ((TextView) vi.findViewById(R.id.visitTeamNameTxt)).setTextColor(FrameParent.getActivity().getResources().getColor(R.color.white));
            ((TextView) vi.findViewById(R.id.dateTxt)).setTextColor(FrameParent.getActivity().getResources().getColor(R.color.white));
            ((TextView) vi.findViewById(R.id.liveTxt)).setTextColor(FrameParent.getActivity().getResources().getColor(R.color.sky_blue));
            ((TextView) vi.findViewById(R.id.homeScoreTxt)).setTextColor(FrameParent.getActivity().getResources().getColor(R.color.white));
            ((TextView) vi.findViewById(R.id.visitScoreTxt)).setTextColor(FrameParent.getActivity().getResources().getColor(R.color.white));
            ((TextView) vi.findViewById(R.id.homeScoreTxt)).setText(block.get(ResultsParseLabels.foxplay_home_score).toString());
            ((TextView) vi.findViewById(R.id.visitScoreTxt)).setText(block.get(ResultsParseLabels.foxplay_visiting_score).toString());
            // Logos load through the helper with default_badge as the fallback resource. The live
            // branch passes clear_color, while the other branches pass white.
            DownloadImageUrlImageViewHelper.setURLandResource((ImageView) vi.findViewById(R.id.iconMenu), R.drawable.default_badge, block.get("home_" + ResultsParseLabels.foxplay_home_team_logo_url), FrameParent.getActivity().getResources().getColor(R.color.clear_color),false);
            DownloadImageUrlImageViewHelper.setURLandResource((ImageView) vi.findViewById(R.id.competition_team_image1), R.drawable.default_badge, block.get("visit_" + ResultsParseLabels.foxplay_visiting_team_logo_url), FrameParent.getActivity().getResources().getColor(R.color.clear_color),false);


        } else if (type.toLowerCase().equals(ResultsParseLabels.foxplay_final) || type.toLowerCase().equals(ResultsParseLabels.foxplay_forfeit_by_away)){

            // foxplay_full_date must contain a space. The part before the first space is used as
            // the date and the part after it as the time; with no space, arr[1] throws
            // ArrayIndexOutOfBoundsException.
            final String dt = block.get(ResultsParseLabels.foxplay_full_date).toString();
            String[] arr = dt.split(" ");
            // Finished and forfeited matches reuse the live block. liveTxt shows the date part and
            // dateTxt shows the match-end label.
            vi.findViewById(R.id.content_block_live).setVisibility(View.VISIBLE);
            vi.findViewById(R.id.content_block_date).setVisibility(View.GONE);
            ((TextView)vi.findViewById(R.id.datetext)).setText(arr[0] + " - ");
            ((TextView)vi.findViewById(R.id.horatext)).setText(arr[1] + " " + FrameParent.getResources().getString(R.string.matchesGroupHourFormat));
            ((TextView) vi.findViewById(R.id.liveTxt)).setText(arr[0]);
            vi.findViewById(R.id.calendar_btn).setVisibility(View.GONE);
            ((TextView)vi.findViewById(R.id.dateTxt)).setText(FrameParent.getActivity().getResources().getString(R.string.match_end).toString());
            // Switches back to the normal background and resets the text colors a recycled live
            // row may have left.
            vi.findViewById(R.id.content_block).setBackgroundResource(R.drawable.drawable_module_bg);

            ((TextView) vi.findViewById(R.id.homeTeamNameTxt)).setTextColor(FrameParent.getActivity().getResources().getColor(R.color.text_color));
            ((TextView) vi.findViewById(R.id.visitTeamNameTxt)).setTextColor(FrameParent.getActivity().getResources().getColor(R.color.text_color));
            ((TextView) vi.findViewById(R.id.liveTxt)).setTextColor(FrameParent.getActivity().getResources().getColor(R.color.text_color));
            ((TextView) vi.findViewById(R.id.dateTxt)).setTextColor(FrameParent.getActivity().getResources().getColor(R.color.sky_blue));
            ((TextView) vi.findViewById(R.id.homeScoreTxt)).setTextColor(FrameParent.getActivity().getResources().getColor(R.color.dark_gray));
            ((TextView) vi.findViewById(R.id.visitScoreTxt)).setTextColor(FrameParent.getActivity().getResources().getColor(R.color.dark_gray));
            ((TextView) vi.findViewById(R.id.homeScoreTxt)).setText(block.get(ResultsParseLabels.foxplay_home_score).toString());
            ((TextView) vi.findViewById(R.id.visitScoreTxt)).setText(block.get(ResultsParseLabels.foxplay_visiting_score).toString());
            // The logo background color is taken from the row view's resources, with white passed
            // in both non-live branches.
            DownloadImageUrlImageViewHelper.setURLandResource((ImageView) vi.findViewById(R.id.iconMenu), R.drawable.default_badge, block.get("home_" + ResultsParseLabels.foxplay_home_team_logo_url), vi.getResources().getColor(R.color.white),false);
            DownloadImageUrlImageViewHelper.setURLandResource((ImageView) vi.findViewById(R.id.competition_team_image1), R.drawable.default_badge, block.get("visit_" + ResultsParseLabels.foxplay_visiting_team_logo_url), vi.getResources().getColor(R.color.white),false);


        } else {

            // Upcoming and any other status split the date in the same way, so they also need a
            // space in foxplay_full_date.
            final String dt = block.get(ResultsParseLabels.foxplay_full_date).toString();
            String[] arr = dt.split(" ");

            // This branch is the only one that shows the date block and the calendar button.
            vi.findViewById(R.id.content_block_live).setVisibility(View.GONE);
            vi.findViewById(R.id.content_block_date).setVisibility(View.VISIBLE);
            ((TextView)vi.findViewById(R.id.datetext)).setText(arr[0] + " - ");
            ((TextView)vi.findViewById(R.id.horatext)).setText(arr[1] + " " + FrameParent.getString(R.string.matchesGroupHourFormat));
            vi.findViewById(R.id.calendar_btn).setVisibility(View.VISIBLE);
            vi.findViewById(R.id.content_block).setBackgroundResource(R.drawable.drawable_module_bg);
            // setCalendar receives the full date, a "home vs. visit" title, the agenda button,
            // dateTxt, two colors and the add/remove labels. Any exception is printed and the row
            // still finishes binding.
            try {
                CalendarFoxSports.setCalendar(FrameParent.getActivity(), dt, block.get("home_" + ResultsParseLabels.foxplay_home_team_name).toString() + " vs. " + block.get("visit_" + ResultsParseLabels.foxplay_visiting_team_name).toString(), (ImageButton) vi.findViewById(R.id.buttonAgenda), (TextView) vi.findViewById(R.id.dateTxt), FrameParent.getActivity().getResources().getColor(R.color.sky_blue), FrameParent.getActivity().getResources().getColor(R.color.text_color), FrameParent.getActivity().getResources().getString(R.string.remove_event).toString(), FrameParent.getActivity().getResources().getString(R.string.add_event).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            ((TextView) vi.findViewById(R.id.homeTeamNameTxt)).setTextColor(FrameParent.getActivity().getResources().getColor(R.color.text_color));
            ((TextView) vi.findViewById(R.id.visitTeamNameTxt)).setTextColor(FrameParent.getActivity().getResources().getColor(R.color.text_color));
            ((TextView) vi.findViewById(R.id.liveTxt)).setTextColor(FrameParent.getActivity().getResources().getColor(R.color.text_color));
            ((TextView) vi.findViewById(R.id.datetext)).setTextColor(FrameParent.getActivity().getResources().getColor(R.color.text_color));
            ((TextView) vi.findViewById(R.id.homeScoreTxt)).setTextColor(FrameParent.getActivity().getResources().getColor(R.color.dark_gray));
            ((TextView) vi.findViewById(R.id.visitScoreTxt)).setTextColor(FrameParent.getActivity().getResources().getColor(R.color.dark_gray));
            DownloadImageUrlImageViewHelper.setURLandResource((ImageView) vi.findViewById(R.id.iconMenu), R.drawable.default_badge, block.get("home_" + ResultsParseLabels.foxplay_home_team_logo_url), vi.getResources().getColor(R.color.white),false);
            DownloadImageUrlImageViewHelper.setURLandResource((ImageView) vi.findViewById(R.id.competition_team_image1), R.drawable.default_badge, block.get("visit_" + ResultsParseLabels.foxplay_visiting_team_logo_url), vi.getResources().getColor(R.color.white),false);

        }

        // The listener is replaced on each bind so a recycled row opens the page for its current
        // map. The whole map is handed to showCompetitionPage.
        vi.findViewById(R.id.cabecera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkListener.internetOn) {
                    FoxSportsBaseActivity.showCompetitionPage(HomeResultsAdapter.this.FrameParent.getActivity(), block);
                }else {
                    HomeResultsAdapter.this.FrameParent.ShowCallbackInternetError();
                }
            }
        });

        vi.findViewById(R.id.content_block).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static network flag is read when the click happens, not when the row is
                // bound.
                if (NetworkListener.internetOn) {


                    // The choice of screen reuses the captured, lowercased status, so it matches
                    // the layout chosen in getView.
                    if (type.toLowerCase().equals(ResultsParseLabels.foxplay_live)  || type.toLowerCase().equals(ResultsParseLabels.foxplay_half_over) ) {
                        // All three branches store the same four keys. commit writes
                        // synchronously, so the values are saved before the navigation call that
                        // follows.
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HomeResultsAdapter.this.FrameParent.getActivity());
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("match_" + ResultsParseLabels.foxplay_id, block.get("match_" + ResultsParseLabels.foxplay_id).toString());
                        editor.putString(ResultsParseLabels.foxplay_home_match_competition_slug, block.get(ResultsParseLabels.foxplay_home_match_competition_slug).toString());
                        editor.putString("home_" + ResultsParseLabels.foxplay_home_team_name, block.get("home_" + ResultsParseLabels.foxplay_home_team_name).toString());
                        editor.putString("visit_" + ResultsParseLabels.foxplay_visiting_team_name, block.get("visit_" + ResultsParseLabels.foxplay_visiting_team_name).toString());
                        editor.commit();
                        FoxSportsBaseActivity.goToLiveMatch(HomeResultsAdapter.this.FrameParent.getActivity(), block,UIAds.def_results_tag);
                    } else if (type.toLowerCase().equals(ResultsParseLabels.foxplay_final)  || type.toLowerCase().equals(ResultsParseLabels.foxplay_forfeit_by_away) ) {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HomeResultsAdapter.this.FrameParent.getActivity());
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("match_" + ResultsParseLabels.foxplay_id, block.get("match_" + ResultsParseLabels.foxplay_id).toString());
                        editor.putString(ResultsParseLabels.foxplay_home_match_competition_slug, block.get(ResultsParseLabels.foxplay_home_match_competition_slug).toString());
                        editor.putString("home_" + ResultsParseLabels.foxplay_home_team_name, block.get("home_" + ResultsParseLabels.foxplay_home_team_name).toString());
                        editor.putString("visit_" + ResultsParseLabels.foxplay_visiting_team_name, block.get("visit_" + ResultsParseLabels.foxplay_visiting_team_name).toString());
                        editor.commit();
                        FoxSportsBaseActivity.goToPostMatch(HomeResultsAdapter.this.FrameParent.getActivity(), block,UIAds.def_results_tag);
                    }else {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HomeResultsAdapter.this.FrameParent.getActivity());
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("match_" + ResultsParseLabels.foxplay_id, block.get("match_" + ResultsParseLabels.foxplay_id).toString());
                        editor.putString(ResultsParseLabels.foxplay_home_match_competition_slug, block.get(ResultsParseLabels.foxplay_home_match_competition_slug).toString());
                        editor.putString("home_" + ResultsParseLabels.foxplay_home_team_name, block.get("home_" + ResultsParseLabels.foxplay_home_team_name).toString());
                        editor.putString("visit_" + ResultsParseLabels.foxplay_visiting_team_name, block.get("visit_" + ResultsParseLabels.foxplay_visiting_team_name).toString());
                        editor.commit();
                        FoxSportsBaseActivity.goToPreMatch(HomeResultsAdapter.this.FrameParent.getActivity(), block,UIAds.def_results_tag);
                    }

                } else {
                    HomeResultsAdapter.this.FrameParent.ShowCallbackInternetError();
                }
            }
        });



        /* END STATUS */
        //SHOW BANNER IF REQUIRED
        AdsManager.addBannerToAdapter(FrameParent.getActivity(),
                (RelativeLayout) vi.findViewById(R.id.adLayout),
                UIAds.GetBanner(UIAds.def_results_tag),
                position+1,
                getCount(),
                ConfigFoxPlay.getHomeBannerItems(FrameParent.getActivity())
        );

        // Bottom padding of 20 is added only when a banner child is present. It is reset to 0
        // otherwise, because recycled rows keep the earlier padding.
        if( ((RelativeLayout) vi.findViewById(R.id.adLayout)).getChildCount() > 0){
            vi.findViewById(R.id.adLayout).setPadding(0,0,0,20);
        }else{
            vi.findViewById(R.id.adLayout).setPadding(0,0,0,0);
        }
        return vi;
    }
}
