/*
 * Gets the country code from the config reply's first object using optJSONObject and optString, so
 * no JSONException can escape to the caller.
 */
package com.ixtarex.foxsports.PrepareContent;

import org.json.JSONArray;

/**
 * Reads values out of a config reply, whose first element holds the settings.
 */
public class PrepareConfig {

	/**
	 * The first element's country_code, or "" when the reply is null, empty or has none.
	 */
	public static String getCountryCodeByConfig(JSONArray result) {
		if (result == null || result.optJSONObject(0) == null)
			return "";
		return result.optJSONObject(0).optString("country_code", "");
	}
}
