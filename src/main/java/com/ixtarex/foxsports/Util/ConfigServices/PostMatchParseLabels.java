/*
 * Holds the key strings for parsing match detail data: the two team objects and their scores, the
 * plays list with its per-event fields and game state, the event type values, and the keys for
 * formation, manager and player stats. The event type values are final, unlike most of the keys,
 * so they are compile-time constants that can serve as switch case labels.
 */
package com.ixtarex.foxsports.Util.ConfigServices;

public class PostMatchParseLabels {
    public static String foxplay_home_team = "home-team";
    public static String foxplay_home_score = "home-score";
    public static String foxplay_visiting_score = "visiting-score";
    /**
     * Home and visiting team keys use identical strings; for example both id keys are _id and both
     * name keys are team-name. Which team is meant depends only on the JSON object the key is read
     * from.
     */
    public static String foxplay_home_team_id = "_id";
    public static String foxplay_home_team_logo_url = "team-logo-url";
    public static String foxplay_home_team_name = "team-name";
    public static String foxplay_home_source_provider = "source-provider";
    public static String foxplay_home_source_provider_competition_id = "competition-id";
    public static String foxplay_home_source_provider_team_code = "team-code";
    public static String foxplay_home_source_provider_provider = "provider";

    public static String foxplay_visiting_team = "visiting-team";
    public static String foxplay_visiting_team_id = "_id";
    public static String foxplay_visiting_team_logo_url = "team-logo-url";
    public static String foxplay_visiting_team_name = "team-name";
    public static String foxplay_visiting_source_provider = "source-provider";
    public static String foxplay_visiting_source_provider_competition_id = "competition-id";
    public static String foxplay_visiting_source_provider_team_code = "team-code";
    public static String foxplay_visiting_source_provider_provider = "provider";

    public static String foxplay_plays = "plays";
    public static String foxplay_event_number = "event-number";
    public static String foxplay_event_text = "event-text";
    public static String foxplay_team_id = "team-id";
    public static String foxplay_first_player_name = "first-player-name";
    public static String foxplay_second_player_name = "second-player-name";
    public static String foxplay_minutes = "minutes";
    public static String foxplay_thumburl = "thumburl";
    public static String foxplay_videourl = "videourl";
    public static String foxplay_videotext = "videotext";
    /**
     * This key uses an underscore, unlike the hyphenated keys around it, so it must be matched
     * exactly as written.
     */
    public static String foxplay_playbyplay_global_side = "global_side";
    public static String foxplay_game_state = "game-state";
    public static String foxplay_live_minute = "live-minute";
    public static String foxplay_additional_minutes = "additional-minutes";
    public static String foxplay_total_periods = "total-periods";
    public static String foxplay_status = "status";

    /**
     * These are final static Strings set from literals, so they may be used as case labels in a
     * switch on a String, which the non-final keys above may not.
     */
    public final static String foxplay_event_shot_on_goal = "shot-on-goal";
    public final static String foxplay_event_shot = "shot";
    public final static String foxplay_event_goal = "goal";
    public final static String foxplay_event_corner_kick = "corner-kick";
    public final static String foxplay_event_goal_kick = "goal-kick";
    public final static String foxplay_event_throw_in = "throw-in";
    public final static String foxplay_event_free_kick = "free-kick";
    /**
     * The penalti and shotout values keep these spellings; a string spelled penalty or shootout
     * would not match them.
     */
    public final static String foxplay_event_penalti_ok = "penalti-ok";
    public final static String foxplay_event_penalti_not_ok = "penalti-not-ok";
    public final static String foxplay_event_shotout_save = "shotout-save";
    public final static String foxplay_event_shotout_miss = "shotout-miss";
    public final static String foxplay_event_shotout_goal = "shotout-goal";
    public final static String foxplay_event_foul = "foul";
    public final static String foxplay_event_offside = "offside";
    public final static String foxplay_event_start_half = "start-half";
    public final static String foxplay_event_half_over = "half-over";
    public final static String foxplay_event_game_over = "game-over";
    public final static String foxplay_event_substitution = "substitution";
    public final static String foxplay_event_injury = "injury";
    public final static String foxplay_event_yellow_card = "yellow-card";
    public final static String foxplay_event_red_card = "red-card";
    /**
     * The value is liveclip, not video, so this constant's name and its string differ.
     */
    public final static String foxplay_event_video = "liveclip";
    public final static String foxplay_event_own_goal = "own-goal";
    public final static String foxplay_event_cross = "cross";

    /**
     * Keys for lineups and stats: formation and formation-position, player-info, stats label,
     * value and type, team-manager with manager_name, and players entries with position, name and
     * number.
     */
    public static final String foxplay_formation = "formation";
    public static final String foxplay_formation_position = "formation-position";
    public static final String foxplay_player_info = "player-info";
    public static final String foxplay_stats_label = "stats-label";
    public static final String foxplay_stats_value = "stats-value";
    public static final String foxplay_team_manager = "team-manager";
    public static final String foxplay_stats_type = "stats-type";
    /**
     * This key uses an underscore, unlike team-manager above it.
     */
    public static final String foxplay_manager_name = "manager_name";
    public static final String foxplay_players = "players";
    /**
     * position, player-name and player-number repeat the strings in PlayersParseLabels, so either
     * set reads the same fields.
     */
    public static final String foxplay_position = "position";
    public static final String foxplay_player_name = "player-name";
    public static final String foxplay_player_number = "player-number";

}
