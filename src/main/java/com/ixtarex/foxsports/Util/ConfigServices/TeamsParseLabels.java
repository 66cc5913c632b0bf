/*
 * Holds the key strings for reading a team's id, country, country logo, team logo, name and
 * competition; the competition key is competition-id.
 */
package com.ixtarex.foxsports.Util.ConfigServices;

public class TeamsParseLabels {
    public static String team_id = "_id";
    public static String team_country = "country";
    public static String team_country_logo_url = "country-logo-url";
    public static String team_logo_url = "team-logo-url";
    public static String team_team_name = "team-name";
    public static String team_competition = "competition-id";
}
