/*
 * Builds the rows of a match play-by-play summary list from a list of string maps, one map per
 * event. getView reads the event key, picks an icon drawable, and formats two strings from string
 * resources: a description that uses the player names and a title that uses the event text. It
 * then reads the side key to show exactly one of three panels in the row (home, visitor or video
 * clip) and fill it. Rows alternate between two background colors by position. The adapter keeps
 * the caller's list by reference, and getCount and getItem read it on every call.
 */
package com.ixtarex.foxsports.Match.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.DownloadImage.DownloadImagePicasso;
import com.ixtarex.foxcore.util.DownloadImage.DownloadImageUrlImageViewHelper;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigLabelServices;
import com.ixtarex.foxsports.Util.ConfigServices.PostMatchParseLabels;
import com.ixtarex.foxsports.Util.UIAds;

import java.util.HashMap;
import java.util.LinkedList;

public class GlobalMatchResumenAdapter extends BaseAdapter {


    public static final int BALL_LOCATION = 1;
    public static final int CAUTION = 2;
    public static final int CLEAR = 3;

    public static final int CORNER_KICK = 5;
    public static final int CROSS = 6;
    public static final int EXPULSION = 7;
    public static final int FOUL = 8;
    public static final int FREE_KICK = 9;
    public static final int GAME_OVER = 10;
    public static final int GOAL = 11;
    public static final int GOALKEEPER_PUNT = 12;
    public static final int HALF_OVER = 13;
    public static final int INJURY = 14;
    public static final int OFFSIDE = 16;
    public static final int PENALTI_OK = 17;
    public static final int PENALTI_NOT_OK = 18;
    public static final int SHOT = 19;
    public static final int SHOT_ON_GOAL = 20;
    public static final int START_HALF = 21;
    public static final int SUBSTITUTION = 22;
    public static final int HAND_BALL_FOUL = 32;
    public static final int SHOTOUT_GOAL = 30;
    public static final int SHOTOUT_SAVE = 31;
    public static final int OWN_GOAL = 28;
    public static final int GOAL_KICK = 46;
    public static final int THROW_IN = 47;
    public static final int VIDEO=1001;
    public static final int SHOTOUT_MISS=41;

    private Context context;
    /**
     * Entries in display order. Each map must hold every key that getView reads for its kind of
     * row: both scores, the minute, the side, the names and the event text. A missing score,
     * minute or event value fails in parseInt, toString or the string switch.
     */
    private LinkedList<HashMap<String, String>> data;
    private LayoutInflater inflater = null;

    /**
     * Stores the list reference without copying it, and builds the inflater from the context. The
     * context is kept for resource lookups and for starting the video gallery from clip rows.
     */
    public GlobalMatchResumenAdapter(Context c, LinkedList<HashMap<String, String>> d) {
        data = d;
        inflater = LayoutInflater.from(c);
        context = c;
    }

    @Override
    public int getCount() {
        // Uses the list's current size, so entries added to the shared list count on the next
        // layout pass.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an entry when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row may still show another event's panel, so each side branch below sets the
        // visibility of all three panels again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.postpartido_summary_listitem, null);
        }

       // The cast is unchecked: the list holds only HashMap<String, String> entries, so the
       // element at this position is one of them.
       final HashMap<String, String> block =
                (HashMap<String, String>) getItem(position);

        // These defaults remain for any event string that matches no case, for example "liveclip".
        int icon = 0;
        String text = "";
         // These values are only format arguments. The team names are used only by the game-over
         // case.
         String getSubjectName=block.get(PostMatchParseLabels.foxplay_first_player_name);
         String getTargetName=block.get(PostMatchParseLabels.foxplay_second_player_name);
        String getEventName=block.get(PostMatchParseLabels.foxplay_event_text);
        String equipo_local=block.get(ConfigLabelServices.foxplay_equipo_local);
        String equipo_visita=block.get(ConfigLabelServices.foxplay_equipo_visita);
        String event_text="";

        // Both scores are parsed for every row, not only for game-over. A missing or non-numeric
        // score throws NumberFormatException whatever the event is.
        int homeScore=Integer.parseInt(block.get(PostMatchParseLabels.foxplay_home_score));
        int awayScore=Integer.parseInt(block.get(PostMatchParseLabels.foxplay_visiting_score));

        // A string switch on a null value throws NullPointerException, so every entry needs an
        // event value, clip entries included. Each case sets the icon, the description (text) and
        // the title (event_text).
        switch(block.get(PostMatchParseLabels.foxplay_event_text)){


            // The goal description takes only the scorer. The title is formatted with the raw
            // event value.
            case "goal": {
                icon = R.drawable.playtoplay_goal;
                text = String.format(context.getResources().getString(R.string.play_goal),
                        getSubjectName);

                event_text=String.format(context.getResources().getString(R.string.play_goal_title),
                        getEventName);

                break;
            }

            case "goal-kick": {
                icon = R.drawable.playtoplay_goalkick;
                text = String.format(context.getResources().getString(R.string.play_goal_kick),
                        getSubjectName);

                event_text=String.format(context.getResources().getString(R.string.play_goal_kick_title),
                        getEventName);
                break;
            }

            // The substitution format takes two arguments in order: the subject first, then the
            // target.
            case "substitution": {
                icon = R.drawable.playtoplay_changeplayer;
                text = String.format(context.getResources().getString(R.string.play_substitution),
                        getSubjectName,
                        getTargetName);

                event_text=String.format(context.getResources().getString(R.string.play_substitution_title),
                        getEventName);
                break;
            }
            case "free-kick": {
                icon = R.drawable.playtoplay_freekick;
                text = String.format(context.getResources().getString(R.string.play_free_kick),
                        getSubjectName);

                event_text=String.format(context.getResources().getString(R.string.play_free_kick_title),
                        getEventName);
                break;
            }

            case "corner-kick": {
                icon = R.drawable.playtoplay_corner;
                text = String.format(context.getResources().getString(R.string.play_corner_kick),
                        getSubjectName);
                event_text=String.format(context.getResources().getString(R.string.play_corner_kick_title),
                        getEventName);
                break;
            }

            case "shot-on-goal": {
                icon = R.drawable.playtoplay_shotongoal;
                text = String.format(context.getResources().getString(R.string.play_shot_on_goal),
                        getSubjectName);
                event_text=String.format(context.getResources().getString(R.string.play_shot_on_goal_title),
                        getEventName);

                break;
            }

            case "yellow-card": {
                icon = R.drawable.playtoplay_yellowcard;
                text = String.format(context.getResources().getString(R.string.play_caution),
                        getSubjectName);
                event_text=String.format(context.getResources().getString(R.string.play_caution_title),
                        getEventName);
                break;
            }
             case "red-card": {
                icon = R.drawable.playtoplay_redcard;
                 text = String.format(context.getResources().getString(R.string.play_expulsion),
                         getSubjectName);
                 event_text=String.format(context.getResources().getString(R.string.play_expulsion_title),
                         getEventName);
                break;
            }

            case "shot": {
                icon = R.drawable.playtoplay_shot;
                text = String.format(context.getResources().getString(R.string.play_shot),
                        getSubjectName);
                event_text=String.format(context.getResources().getString(R.string.play_shot_title),
                        getEventName);
                break;
            }

            case "foul": {
                // The target is trimmed first, so a target made only of spaces still counts as
                // absent and gets the one-player wording. With a named target, the foul-to wording
                // takes both names.
                if (getTargetName.trim().equals("")) {
                    icon = R.drawable.playtoplay_foul;
                    text = String.format(context.getResources().getString(R.string.play_foul),
                            getSubjectName);
                    event_text=String.format(context.getResources().getString(R.string.play_foul_title),
                            getEventName);
                } else {
                    icon = R.drawable.playtoplay_foul;
                    text = String.format(context.getResources().getString(R.string.play_foulto),
                            getSubjectName,
                            getTargetName);
                    event_text=String.format(context.getResources().getString(R.string.play_foul_title),
                            getEventName);
                }

                break;
            }

            case "injury": {
                icon = R.drawable.playtoplay_injury;
                text = String.format(context.getResources().getString(R.string.play_injury),
                        getSubjectName);
                event_text=String.format(context.getResources().getString(R.string.play_injury_title),
                        getEventName);
                break;
            }

            case "own-goal": {
                icon = R.drawable.playtoplay_owngoal;
                text = String.format(context.getResources().getString(R.string.play_own_goal),
                        getSubjectName);
                event_text=String.format(context.getResources().getString(R.string.play_own_goal_title),
                        getEventName);
                break;
            }

            case "shotout-miss": {
                icon = R.drawable.playtoplay_missgoal;
                text = String.format(context.getResources().getString(R.string.play_shotout_miss),
                        getSubjectName);
                event_text=String.format(context.getResources().getString(R.string.play_shoutout_miss_title),
                        getEventName);
                break;
            }

            case "shotout-goal": {
                // Shoot-out goals reuse the goal icon, and scored penalties below do the same.
                icon = R.drawable.playtoplay_goal;
                text = String.format(context.getResources().getString(R.string.play_shotout_goal),
                        getSubjectName);
                event_text=String.format(context.getResources().getString(R.string.play_shoutout_goal_title),
                        getEventName);
                break;
            }

            case "shotout-save": {
                icon = R.drawable.playtoplay_save;
                text = String.format(context.getResources().getString(R.string.play_shotout_save),
                        getSubjectName);
                event_text=String.format(context.getResources().getString(R.string.play_shoutout_save_title),
                        getEventName);
                break;
            }

            case "cross": {
                icon = R.drawable.playtoplay_cross;
                // Unlike the foul case, the target is not trimmed here. A target made only of
                // spaces therefore takes the two-player cross wording.
                if (getTargetName.toString().equals("")) {
                    text = String.format(context.getResources().getString(R.string.play_cross_OnePlayer),
                            getSubjectName);
                } else {
                    text = String.format(context.getResources().getString(R.string.play_cross),
                            getSubjectName,
                            getTargetName);
                }

                // The title is the same whichever cross wording was chosen.
                event_text=String.format(context.getResources().getString(R.string.play_cross_title),
                        getEventName);
                break;
            }

            case "offside": {
                icon = R.drawable.playtoplay_offside;
                text = String.format(context.getResources().getString(R.string.play_offside),
                        getSubjectName);
                event_text=String.format(context.getResources().getString(R.string.play_offside_title),
                        getEventName);
                break;
            }

            case "throw-in": {
                icon = R.drawable.playtoplay_offside;
                text = String.format(context.getResources().getString(R.string.play_throw_in),
                        getSubjectName);
                event_text=String.format(context.getResources().getString(R.string.play_throw_in_title),
                        getEventName);
                break;
            }

            case "penalti-ok": {
                icon = R.drawable.playtoplay_goal;
                text = String.format(context.getResources().getString(R.string.play_penalti_kick_ok),
                        getSubjectName);
                event_text=String.format(context.getResources().getString(R.string.play_penalty_ok_title),
                        getEventName);
                break;
            }

            case "penalti-not-ok": {
                // Missed penalties share the miss icon with shoot-out misses.
                icon = R.drawable.playtoplay_missgoal;
                text = String.format(context.getResources().getString(R.string.play_penalti_kick_not_ok),
                        getSubjectName);
                event_text=String.format(context.getResources().getString(R.string.play_penalty_no_ok_title),
                        getEventName);
                break;
            }

            case "half-over": {
                // Every branch of the inner switch assigns resId, including default, so it is
                // definitely assigned before the format call after the switch.
                int resId;
                // the minute tells which half has ended
                switch (Integer.parseInt(block.get(PostMatchParseLabels.foxplay_minutes))) {
                    // Minute 90 marks the end of regular time, so the final-whistle icon is used.
                    case 90: {
                        icon = R.drawable.playtoplay_end;
                        resId = R.string.play_half_2_over;
                        event_text=String.format(context.getResources().getString(R.string.play_second_half_end_title),
                                getEventName);
                        break;
                    }
                    // Minute 105 is the break inside extra time, so the half-time icon is used.
                    case 105: {
                        icon = R.drawable.playtoplay_halftime;
                        resId = R.string.play_half_3_over;
                        event_text=String.format(context.getResources().getString(R.string.play_first_extra_half_end_title),
                                getEventName);
                        break;
                    }
                    case 120: {
                        icon = R.drawable.playtoplay_end;
                        resId = R.string.play_half_4_over;
                        event_text=String.format(context.getResources().getString(R.string.play_second_extra_half_end_title),
                                getEventName);
                        break;
                    }
                    // Minute 45 and any minute not listed fall here. For example, minute 47 shows
                    // the first-half-over wording with the half-time icon.
                    case 45:
                    default: {
                        icon = R.drawable.playtoplay_halftime;
                        resId = R.string.play_half_1_over;
                        event_text=String.format(context.getResources().getString(R.string.play_first_half_end_title),
                                getEventName);
                        break;
                    }
                }
                // All four branches share this formatting step; only the string resource differs.
                text = String.format(context.getResources().getString(resId),
                        getSubjectName);
                break;
            }

            case "start-half": {
                int resId;
                // the minute tells which half has started
                switch (Integer.parseInt(block.get(PostMatchParseLabels.foxplay_minutes))) {
                    // Minute 46 starts the second half. Minute 91 starts the first extra half, and
                    // minute 106 starts the second extra half.
                    case 46: {
                        icon=R.drawable.playtoplay_halftime;
                        resId = R.string.play_half_2_start;
                        event_text=String.format(context.getResources().getString(R.string.play_second_half_start_title),
                                getEventName);
                        break;
                    }
                    case 91: {
                        icon=R.drawable.playtoplay_start;
                        resId = R.string.play_half_3_start;
                        event_text=String.format(context.getResources().getString(R.string.play_first_extra_half_start_title),
                                getEventName);
                        break;
                    }
                    case 106: {
                        icon=R.drawable.playtoplay_halftime;
                        resId = R.string.play_half_4_start;
                        event_text=String.format(context.getResources().getString(R.string.play_second_extra_half_start_title),
                                getEventName);
                        break;
                    }
                    // Minute 1 and any minute not listed fall here. For example, minute 2 shows
                    // the first-half-start wording.
                    case 1:
                    default: {
                        icon=R.drawable.playtoplay_start;
                        resId = R.string.play_half_1_start;
                        event_text=String.format(context.getResources().getString(R.string.play_first_half_start_title),
                                getEventName);
                        break;
                    }
                }
                text = String.format(context.getResources().getString(resId),
                        getSubjectName);
                break;
            }

           case "game-over": {

               icon=R.drawable.playtoplay_end;
               // Compares the scores parsed above. With 2-1 the home team's name fills the victory
               // wording, and with 1-3 the visitor's name does. With 0-0 the draw string is used
               // without arguments. The title is the same in all three outcomes.
               if(homeScore>awayScore)
               {
                   text = String.format(context.getResources().getString(R.string.play_game_over_victory),
                   equipo_local);

                   event_text=String.format(context.getResources().getString(R.string.play_game_over_title),
                           getEventName);
               }
               else if(homeScore<awayScore)
               {
                   text = String.format(context.getResources().getString(R.string.play_game_over_victory),
                           equipo_visita);

                   event_text=String.format(context.getResources().getString(R.string.play_game_over_title),
                           getEventName);
               }
               else
               {
                   text=context.getResources().getString(R.string.play_game_over_draw);

                   event_text=String.format(context.getResources().getString(R.string.play_game_over_title),
                           getEventName);
               }

               break;
            }

            // Clip entries and unknown events keep the defaults. Clip rows are filled from their
            // own keys in the side branch below.
            case "liveclip":
            default:{break;}
        } //ends switch


        int backgroundColor=0;

        // Even positions get the cell color and odd positions the list color. For example, rows 0,
        // 2 and 4 share one shade.
        if (position % 2 == 0) {
            backgroundColor= context.getResources().getColor(R.color.bck_summary_cell);
        } else {
            backgroundColor = context.getResources().getColor(R.color.bck_summary_list);
        }

        // The side must be exactly "local", "visit" or "liveclip". Any other value leaves the
        // recycled row's panels as they were last set. A missing side throws on toString.
        String playside = block.get(PostMatchParseLabels.foxplay_playbyplay_global_side).toString();

        // Home events show the home panel with the icon on its right side, and hide the other two
        // panels.
        if(playside.equals("local")){

            ((LinearLayout) convertView).findViewById(R.id.content_home).setVisibility(View.VISIBLE);
            ((LinearLayout) convertView).findViewById(R.id.content_home).setBackgroundColor(backgroundColor);
            ((LinearLayout) convertView).findViewById(R.id.content_visit).setVisibility(View.GONE);
            ((LinearLayout) convertView).findViewById(R.id.video_content).setVisibility(View.GONE);

            ((TextView)convertView.findViewById(R.id.homeplayMinute)).setText("'"+block.get(PostMatchParseLabels.foxplay_minutes).toString());
            // The minute is shown with an apostrophe before it, so minute 23 appears as '23.
            appFontHelper.setAsTextViewWithSizeMedium(((TextView) convertView.findViewById(R.id.homeplayMinute)),14);
            ((TextView) convertView.findViewById(R.id.homeplayTitle)).setText(event_text);
            appFontHelper.setAsTextViewWithSizeMedium((TextView) convertView.findViewById(R.id.homeplayTitle), 14);
            ((TextView)convertView.findViewById(R.id.homeplayDescription)).setText(text);
            appFontHelper.setAsTextViewWithSize((TextView) convertView.findViewById(R.id.homeplayDescription), 13);
            ((ImageView) convertView.findViewById(R.id.icon_right)).setImageResource(icon);

        }else if(playside.equals("visit")){

            ((LinearLayout) convertView).findViewById(R.id.content_home).setVisibility(View.GONE);
            ((LinearLayout) convertView).findViewById(R.id.content_visit).setVisibility(View.VISIBLE);
            ((LinearLayout) convertView).findViewById(R.id.content_visit).setBackgroundColor(backgroundColor);
            ((LinearLayout) convertView).findViewById(R.id.video_content).setVisibility(View.GONE);

            ((TextView)convertView.findViewById(R.id.visitplayMinute)).setText("'"+block.get(PostMatchParseLabels.foxplay_minutes).toString());
            // Visitor events use the mirrored panel, with the icon on its left side. The minute,
            // title and description are filled the same way as for home events.
            appFontHelper.setAsTextViewWithSizeMedium(((TextView) convertView.findViewById(R.id.visitplayMinute)), 14);
            ((TextView)convertView.findViewById(R.id.visitplayTitle)).setText(event_text);
            appFontHelper.setAsTextViewWithSizeMedium((TextView) convertView.findViewById(R.id.visitplayTitle), 14);
            ((TextView)convertView.findViewById(R.id.visitplayDescription)).setText(text);
            appFontHelper.setAsTextViewWithSize((TextView) convertView.findViewById(R.id.visitplayDescription), 13);
            ((ImageView) convertView.findViewById(R.id.icon_left)).setImageResource(icon);


        }else if(playside.equals("liveclip")){

            ((LinearLayout) convertView).findViewById(R.id.content_home).setVisibility(View.GONE);
            ((LinearLayout) convertView).findViewById(R.id.content_visit).setVisibility(View.GONE);
            ((LinearLayout) convertView).findViewById(R.id.video_content).setVisibility(View.VISIBLE);
            ((LinearLayout) convertView).findViewById(R.id.video_content).setBackgroundColor(backgroundColor);

            ((TextView)convertView.findViewById(R.id.videoplayMinute)).setText("'"+block.get(PostMatchParseLabels.foxplay_minutes).toString());
            // Clip rows ignore the icon, description and title built above. Their description
            // comes from the video-text key instead.
            appFontHelper.setAsTextViewWithSizeMedium(((TextView) convertView.findViewById(R.id.videoplayMinute)), 14);
            ((TextView)convertView.findViewById(R.id.videoplayDescription)).setText(block.get(PostMatchParseLabels.foxplay_videotext).toString());
            appFontHelper.setAsTextViewWithSize((TextView) convertView.findViewById(R.id.videoplayDescription), 13);

            // Both image helpers are given the same thumbnail URL and the same ImageView.
            DownloadImageUrlImageViewHelper.setURL((ImageView)convertView.findViewById(R.id.mini_video),block.get(PostMatchParseLabels.foxplay_thumburl).toString(), false);
            DownloadImagePicasso.PicassoImage(context,block.get(PostMatchParseLabels.foxplay_thumburl).toString(),
                    (ImageView)convertView.findViewById(R.id.mini_video));

            // Each bind sets a new listener that replaces the earlier one, so a recycled row opens
            // the clip of the entry it now shows. The listener reads the captured final block when
            // tapped.
            convertView.findViewById(R.id.mini_video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clip URL is read from the entry when the row is tapped, not at bind
                    // time. It is passed with two empty strings and the results ad tag.
                    FoxSportsBaseActivity.goVideoGallery(context,
                            block.get(PostMatchParseLabels.foxplay_videourl).toString(),"","", UIAds.def_results_tag);
                }
            });

        }

        // The same recycled view is returned after all panels have been set for this entry.
        return convertView;
    }









} //ends class
