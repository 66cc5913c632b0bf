/*
 * Holds key strings and fixed values for parsing the results listing: competition, live-match
 * progress, team names and logos, scores, kick-off time and date fields, match status values, and
 * a team image URL template.
 */
package com.ixtarex.foxsports.Util.ConfigServices;

public class ResultsParseLabels {
    /**
     * These two are request values rather than keys; Init_type is the string true, not a boolean.
     */
    public static String Deport_type = "Futbol";
    public static String Init_type = "true";

    public static String foxplay_home_match_competition = "competition";
    public static String foxplay_home_match_competition_name = "competition-name";
    public static String foxplay_home_match_competition_slug = "competition-slug";
    /**
     * Several keys share _id (competition, match, home team and visiting team), so each one only
     * has meaning against the object it is read from.
     */
    public static String foxplay_competition_id = "_id";
    public static String foxplay_id = "_id";

    public static String foxplay_home_live_match = "live-match";
    public static String foxplay_home_live_total_periods = "total-periods";
    public static String foxplay_home_live_additional_minutes = "additional-minutes";
    public static String foxplay_home_live_minute = "live-minute";

    public static String foxplay_home_team = "home-team";
    public static String foxplay_home_team_logo_url = "team-logo-url";
    public static String foxplay_home_team_name = "team-name";

    public static String foxplay_visiting_team = "visiting-team";
    public static String foxplay_visiting_team_logo_url = "team-logo-url";
    public static String foxplay_visiting_team_name = "team-name";

    public static String foxplay_home_score = "home-score";
    public static String foxplay_visiting_score = "visiting-score";
    public static String foxplay_utc_minute = "utc-minute";
    public static String foxplay_utc_hour = "utc-hour";
    public static String foxplay_timezone = "timezone";
    public static String foxplay_pagination_id = "pagination-id";
    public static String foxplay_minute = "minute";
    public static String foxplay_time_hour = "time-hour";

    public static String foxplay_day = "day";
    public static String foxplay_month = "month";
    public static String foxplay_year = "year";
    public static String foxplay_status = "status";
    /**
     * These two keys use underscores, unlike the hyphenated keys around them.
     */
    public static String foxplay_full_date = "full_date";
    public static String foxplay_full_date_to_show = "full_date_to_show";

    public static String foxplay_home_team_id = "_id";
    public static String foxplay_visiting_team_id = "_id";

    /**
     * Status values as exact lowercase hyphenated strings; half-over also appears among the event
     * constants in PostMatchParseLabels.
     */
    public static String foxplay_suspended = "suspended";
    public static String foxplay_pre_game = "pre-game";
    public static String foxplay_postponed = "postponed";
    public static String foxplay_final = "final";
    public static String foxplay_forfeit_by_away = "forfeit-by-away";
    public static String foxplay_live = "live";
    public static  String foxplay_half_over = "half-over";

    /**
     * This is a template, not a ready address: the file name carries a %id marker that nothing in
     * this class replaces.
     */
    public static String url_image200x200 = "http://team-images.example/teams/200x200/%idimage.png";
}
