/*
 * Passes one hand-built match through PrepareMatchs.setMatchHomeByJsonArray under the Spanish
 * locale. It expects exactly one row, with a Spanish weekday-and-month heading and team names
 * given in Spanish. team() builds the least a team needs: an empty logo, and the name used also as
 * the id.
 */
package com.ixtarex.foxsports.PrepareContent;

import static org.junit.Assert.assertEquals;

import com.ixtarex.foxsports.Util.ConfigServices.ResultsParseLabels;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class PrepareMatchsTest {

    private static JSONObject team(String name) throws Exception {
        return new JSONObject().put("team-logo-url", "").put("team-name", name).put("_id", name);
    }

    @Test
    public void matchRowGetsSpanishDayHeadingAndTranslatedTeams() throws Exception {
        // The UTC time is midnight and the time zone is UTC, so no zone shift moves the match to
        // another day; the heading must name the weekday of the given day, month and year.
        JSONObject match = new JSONObject()
                .put("_id", "m1").put("home-score", "2").put("visiting-score", "1")
                .put("utc-minute", "0").put("utc-hour", "0").put("timezone", "UTC")
                .put("day", "16").put("month", "6").put("year", "2014")
                .put("time-hour", "12").put("minute", "5").put("status", "final")
                .put("competition", new JSONObject().put("competition-name", "World Cup 2014")
                        .put("competition-slug", "mundial").put("_id", "c1"))
                .put("live-match", new JSONObject().put("total-periods", "2")
                        .put("additional-minutes", "0").put("live-minute", "90"))
                .put("home-team", team("Mexico")).put("visiting-team", team("Brazil"));
        // The method writes its results into this list, so it starts empty and its size counts the
        // rows made.
        LinkedList<HashMap<String, String>> rows = new LinkedList<HashMap<String, String>>();

        PrepareMatchs.setMatchHomeByJsonArray(new JSONArray().put(match), rows, RuntimeEnvironment.getApplication());

        assertEquals(1, rows.size());
        assertEquals("Lunes 16 de Junio", rows.get(0).get(ResultsParseLabels.foxplay_full_date_to_show));
        // The row keys ("home_team-name", "visit_team-name") differ from the JSON keys, and the
        // values are the translated names, not the input names.
        assertEquals("México", rows.get(0).get("home_team-name"));
        assertEquals("Brasil", rows.get(0).get("visit_team-name"));
    }
}
