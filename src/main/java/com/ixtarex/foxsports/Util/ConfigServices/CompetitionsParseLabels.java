/*
 * Holds the JSON key strings for reading competition data: sport type and parameters, countries
 * and their names, and for each competition its id, parameters, logo URL, slug, names and dfp
 * value. The fields are public static and not final, so any code can reassign them.
 */
package com.ixtarex.foxsports.Util.ConfigServices;

public class CompetitionsParseLabels {
    public static String sport_type = "sport-type";
    public static String sport_parameters = "sport-parameters";
    public static String countries = "countries";
    public static String country_name = "country-name";
    public static String competitions = "competitions";
    public static String competitions_id = "_id";
    public static String competitions_parameters = "competition-parameters";
    public static String competitions_logo_url = "competition-logo-url";
    public static String competitions_slug = "competition-slug";
    public static String competitions_name = "competition-name";
    public static String competitions_original_name = "competition-original-name";
    public static String competitions_dfp = "competition-dfp";
}
