/*
 * Holds request and response key strings for the match and results services. The first group
 * spells its keys with hyphens and the second with underscores, so the same idea (country code,
 * dates array, team id) has two spellings that cannot be swapped.
 */
package com.ixtarex.foxsports.Util.ConfigServices;

public class ConfigLabelServices {

    public static String foxplay_app = "app";
    public static String foxplay_countr_code = "country-code";
    public static String foxplay_init = "init";
    public static String foxplay_type = "type";
    public static String foxplay_type_match = "type-match";
    public static String foxplay_way = "way";
    public static String foxplay_dates_array = "dates-array";
    public static String foxplay_pagination_id = "pagination-id";
    public static String foxplay_match_id = "match-id";
    public static String foxplay_golHome = "golHome";
    public static String foxplay_golVisit = "golVisit";
    public static String foxplay_equipo_local = "equipo_local";
    public static String foxplay_equipo_visita = "equipo_visita";
    public static String foxplay_team_id = "team-id";
    public static String foxplay_competition_id = "competition-id";

    /**
     * These are the underscore spellings, for example country_code here against country-code
     * above.
     */
    public static String fsapp_countr_code = "country_code";
    public static String fsapp_league_id = "league_id";
    public static String fsapp_dates_array = "dates_array";
    public static String fsapp_team_id = "team_id";
}
