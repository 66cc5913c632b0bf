/*
 * Converts match data from a live-score XML document and from JSON feeds into LinkedLists of
 * String-keyed HashMaps, one map per row, and also fills TextViews and default SharedPreferences.
 * Each parser appends to a list the caller passes in and never clears it, so the caller owns the
 * list and decides whether to empty it before a refill. While building rows, the parsers call
 * Translate and TranslateStats, which look names up in the three static tables and return
 * localized resource strings. Most parse errors are caught and printed, so a call can leave a list
 * partly filled rather than fail.
 */
package com.ixtarex.foxsports.PrepareContent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.ixtarex.foxcore.util.WebDataService.ServiceTags;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigLabelServices;
import com.ixtarex.foxsports.Util.ConfigServices.PlayersParseLabels;
import com.ixtarex.foxsports.Util.ConfigServices.PostMatchParseLabels;
import com.ixtarex.foxsports.Util.ConfigServices.ResultsParseLabels;
import com.newrelic.agent.android.NewRelic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stateless helper with only static members: the three lookup tables and the parse methods share
 * no per-call state, so any method can be called alone and in any order.
 */
public class PrepareMatchs {

	/**
	 * Maps a competition name exactly as it arrives in the feed to a string resource id; Translate
	 * only matches the exact key, so a feed name with different spelling or case is returned
	 * unchanged.
	 */
	public static HashMap<String, Integer> competitionsMap =  new HashMap<String, Integer>() {
	    {
	    	put("World Cup 2014", R.string.destino_brasil);
	        // Spain
	        put("Copa del Rey", R.string.copa_del_rey);
	        put("Liga Segunda", R.string.liga_segunda_spain);
	        put("La Liga", R.string.la_liga_spain);
	        // USA         
	        put("Major League Soccer", R.string.mls_name);
	        // Argentina
	        put("Campeonato Argentino", R.string.primera_argentina);
	        // France
	        put("France Ligue 1", R.string.france_1_liga);
	        put("France Ligue 2", R.string.france_2_liga);
	        // Greece
	        put("Greece Super League", R.string.greece_super_league);
	        // HOLLAND
	        put("Dutch Eredivisie", R.string.dutch_eredivisiee);
	        // ENGLAND
	        put("English Premiere League", R.string.premier_league);
	        put("England Championship", R.string.england_championship);
	        put("England FA Cup", R.string.fa_cup);
	        put("England League Cup", R.string.england_league_cup);
	        put("England League One", R.string.england_league_one);
	        put("England League Two", R.string.england_league_two);
	        // ITALY
	        put("Italy Serie A", R.string.serie_a);
	        put("Italy Coppa Italia", R.string.coppa_italia);
	        // MEXICO
	        put("Torneo Comex Apertura", R.string.liga_mx);
	        // PORTUGAL
	        put("Portugal Liga", R.string.liga_portugal);
	        // SWITZERLAND
	        put("Switzerland Super League", R.string.switzerland_super_league);
	        // TURKEY
	        put("2013 Turkcell Super", R.string.turkey_league);
	        //INTERNATIONAL CUPS
	        put("UEFA Champions League", R.string.uefa_champions_league);
	        put("Copa Libertadores", R.string.copa_libertadores);
	        put("UEFA Europa League", R.string.uefa_europa_league);
	        put("Copa Sudamericana", R.string.copa_sudamericana);
	        put("European Championships", R.string.euro_copa);

	        
	        put("Germany Bundesliga", R.string.germany_bundesliga);
	        put("International", R.string.international);
	        put("Club Tournament", R.string.clubes);

	        
	    }
	};
	
    /**
     * Maps country or national-team names from the feed to localized string resources; Translate
     * checks this table after competitionsMap, so a name present in both would get the country
     * text.
     */
    public static HashMap<String, Integer> countriesMap =  new HashMap<String, Integer>() {
	    {
	        put("Brazil", R.string.brazil);
	        put("Cameroon", R.string.cameroon);
	        put("Croatia", R.string.croatia);
	        put("Chile", R.string.chile);
	        put("Australia", R.string.autralia);
	        put("Netherlands", R.string.netherlands);
	        put("Spain", R.string.spain);
	        put("Colombia", R.string.colombia);
	        put("Japan", R.string.japan);
	        put("Greece", R.string.greece);
	        put("Cote d'Ivoire", R.string.cotedivoire);
	        put("Costa Rica", R.string.costarica);
	        put("Uruguay", R.string.uruguay);
	        put("England", R.string.england);
	        put("Italy", R.string.italy);
	        put("Honduras", R.string.honduras);
	        put("Ecuador", R.string.ecuador);
	        put("Francia", R.string.france);
	        put("Switzerland", R.string.switerland);
	        put("Argentina", R.string.argentina);
	        put("Nigeria", R.string.nigeria);
	        put("Iran", R.string.iran);
	        put("Bosnia-Herzegovina", R.string.bosniaherzegovina);
	        put("United States", R.string.unitedstates);
	        put("Germany", R.string.germany);
	        put("Portugal", R.string.portugal);
	        put("Ghana", R.string.ghana);
	        put("Algeria", R.string.algeria);
	        put("Korea Republic", R.string.korearepublic);
	        put("Belgium", R.string.belgium);
	        put("Mexico", R.string.mexico);
	        put("Russia", R.string.russia);	        
	        
	    }
	};
	
    /**
     * Maps a stats-type code to its label resource; entries missing from the order list in
     * setStatsMatch never reach the screen through that method even though they can be translated.
     */
    public static HashMap<String, Integer> statsMap =  new HashMap<String, Integer>() {
	    {
	        put("goal", R.string.match_stats_goals);
	        put("shot-on-goal", R.string.match_stats_shots_on_goal);
	        put("shot", R.string.match_stats_shots);
	        put("corner-kick", R.string.match_stats_corners);
	        put("penalti-kick-attempt", R.string.match_stats_penalties);
	        put("penalti-ok", R.string.match_stats_penalties_scored);
	        put("offside", R.string.match_stats_offsides);
	        put("foul", R.string.match_stats_fouls);
	        put("yellow-card", R.string.match_stats_yellowcards);
	        put("red-card", R.string.match_stats_redcards);
	        put("penalti-not-ok", R.string.match_stats_penalties_not_ok);

	    }
	};



    /*
		Traduccion de string =============================
    */
	public static String Translate(Context context, String name){
		// Starts from the input so that a null context or an unknown name returns the name
		// untouched, e.g. "Some Cup" comes back as "Some Cup".
		String translated = name;
		
		if(context != null){
			
			// The lookup uses the untrimmed name, so " La Liga" with a leading space misses both
			// tables and is returned as is.
			if(competitionsMap.get(name) != null){
				translated =  context.getResources().getString(competitionsMap.get(name.trim())).toString();
			}
			// Runs even after a competition match, so a country hit overwrites the competition
			// translation.
			if(countriesMap.get(name)!= null){
				translated =  context.getResources().getString(countriesMap.get(name.trim())).toString();
			}
		}
		
		
		return translated;
	}
	
	public static String TranslateStats(Context context, String type){
		// Same rule as Translate: a null context or a type missing from statsMap returns the raw
		// code, e.g. "throw-in" stays "throw-in".
		String translated = type;
		
		if(context != null){			
			if(statsMap.get(type)!= null){
				translated =  context.getResources().getString(statsMap.get(type.trim())).toString();
			}
		}
		
		
		return translated;
	}

	
	/*
		Parse de partidos en Vivo ========================
	 */
	public static void setLiveMatchByXML(Document result, LinkedList<HashMap<String,String>> mListItems, Context context){

		// Each ifb-score element becomes one row; its child elements are read with item(0), so
		// only the first occurrence of each tag is used.
		NodeList nl = result.getElementsByTagName("ifb-score");

		// Rotating label shared across all rows of this call: it advances before being stored, so
		// rows get LIVE, POST, PRE, LIVE and so on, starting from LIVE, not PRE.
		String temp_type = "PRE";
		
		for (int i=0; i < nl.getLength(); i++){
			try{
				Element e = (Element) nl.item(i);
				HashMap<String,String> res = new HashMap<String, String>();
				
				// -- fecha y hora
				Element LiveDate = (Element) e.getElementsByTagName(ServiceTags.live_date_tag).item(0);
				// The year is stored as given, while month, day and hour below are zero-padded to
				// two digits, e.g. "7" becomes "07"; the minute is stored without padding.
				res.put(ServiceTags.live_year_tag, LiveDate.getAttribute(ServiceTags.live_year_tag));
				String month  = LiveDate.getAttribute(ServiceTags.live_month_tag);
				// A non-numeric month throws NumberFormatException, which the catch at the end of
				// this loop body handles, so the whole match is skipped and the type rotation does
				// not advance.
				res.put(ServiceTags.live_month_tag, Integer.parseInt(month) < 10 ? "0"+month : month);
				String day  = LiveDate.getAttribute(ServiceTags.live_date_tag);				
				res.put(ServiceTags.live_date_tag, Integer.parseInt(day) < 10 ? "0"+day : day);
				
				// -- time
				Element LiveTime = (Element) e.getElementsByTagName(ServiceTags.live_time_tag).item(0);
				// A missing time element makes LiveTime null and the resulting exception drops
				// this match only; later matches are still parsed.
				String hour = LiveTime.getAttribute(ServiceTags.live_hour_tag);
				res.put(ServiceTags.live_hour_tag, Integer.parseInt(hour) < 10 ? "0"+hour : hour);
				res.put(ServiceTags.live_minute_tag, LiveTime.getAttribute(ServiceTags.live_minute_tag));
			
				// -- codigos
				Element LiveGameCode = (Element) e.getElementsByTagName(ServiceTags.live_gamecode_tag).item(0);
				// Both codes come from attributes of the same game-code element and are stored
				// under their own tag names.
				res.put(ServiceTags.live_global_code_tag, LiveGameCode.getAttribute(ServiceTags.live_global_code_tag));
				res.put(ServiceTags.live_code_tag,LiveGameCode.getAttribute(ServiceTags.live_code_tag));
				
				// status
				Element LiveStatus = (Element) e.getElementsByTagName(ServiceTags.live_gamestate_tag).item(0);
				res.put(ServiceTags.live_status_tag, LiveStatus.getAttribute(ServiceTags.live_status_tag));
				
				// Every attribute of the visiting team's team-info and linescore children is
				// copied with a "visit_" prefix, so the row's keys depend on whatever attributes
				// the feed sends; a name used in both children keeps the linescore value, which
				// comes later.
				Node LiveVisit = e.getElementsByTagName(ServiceTags.live_visiting_team_tag).item(0);				
				
				// Text and whitespace nodes are skipped by the ELEMENT_NODE check, so only real
				// child elements are inspected.
				NodeList LiveVisitChild = LiveVisit.getChildNodes();
				for (int j = 0; j < LiveVisitChild.getLength(); j++ ){
			        if(LiveVisitChild.item(j).getNodeType() == Node.ELEMENT_NODE){		        	
						// Child elements other than team-info and linescore are ignored.
						if(LiveVisitChild.item(j).getNodeName().toString().equals(ServiceTags.live_team_info_tag)){							
							NamedNodeMap attrs = LiveVisitChild.item(j).getAttributes();
							for ( int k = 0; k < attrs.getLength(); k++) {
						        Attr attribute = (Attr)attrs.item(k);
						        res.put("visit_" + attribute.getName(), attribute.getValue());
						    }
						}
						else if(LiveVisitChild.item(j).getNodeName().toString().equals(ServiceTags.live_linescore_tag)){							
							NamedNodeMap attrs = LiveVisitChild.item(j).getAttributes();
							for ( int k = 0; k < attrs.getLength(); k++) {
						        Attr attribute = (Attr)attrs.item(k);
						        res.put("visit_" + attribute.getName(), attribute.getValue());
						    }
						}
					}
				}
				
				// Equipo Local -------------------------------------------------
				Node LiveHome = e.getElementsByTagName(ServiceTags.live_home_team_tag).item(0);				
				
				// Mirrors the visiting-team loop with a "home_" prefix, so home and visit keys
				// never collide within one row.
				NodeList LiveHomeChild = LiveHome.getChildNodes();
				for (int j = 0; j < LiveHomeChild.getLength(); j++ ){
			        if(LiveHomeChild.item(j).getNodeType() == Node.ELEMENT_NODE){
			        	
						if(LiveHomeChild.item(j).getNodeName().toString().equals(ServiceTags.live_team_info_tag)){
							
							NamedNodeMap attrs = LiveHomeChild.item(j).getAttributes();
							for ( int k = 0; k < attrs.getLength(); k++) {
						        Attr attribute = (Attr)attrs.item(k);
						        res.put("home_" + attribute.getName(), attribute.getValue());
						    }
						}
						else if(LiveHomeChild.item(j).getNodeName().toString().equals(ServiceTags.live_linescore_tag)){
							
							NamedNodeMap attrs = LiveHomeChild.item(j).getAttributes();
							for ( int k = 0; k < attrs.getLength(); k++) {
						        Attr attribute = (Attr)attrs.item(k);
						        res.put("home_" + attribute.getName(), attribute.getValue());
						    }
						}
					}
				}
				// --------------------------------------------------------------
				
				res.put(ServiceTags.tag_country, "Destino Brasil");
				
				// Only reached when every field above parsed, so a failed match leaves the
				// rotation where it was and the next good match takes its label.
				if(temp_type.equals("PRE")){
					temp_type = "LIVE";
					res.put(ServiceTags.tag_type, temp_type);
				}
				else if(temp_type.equals("LIVE")){
					temp_type = "POST";
					res.put(ServiceTags.tag_type, temp_type);
				}
				else if(temp_type.equals("POST")){
					temp_type = "PRE";
					res.put(ServiceTags.tag_type, temp_type);
				}
				
				
				// Rows are appended in document order behind anything already in the caller's
				// list.
				mListItems.add(res);
			}
			catch(Exception e){
				// Catches any exception for this one match, so a bad entry never stops the rest of
				// the document.
				e.printStackTrace();
			}
		}
	}
	
	/*
		Parse de partidos del Home ===========================
	*/
	public static void setMatchHomeByJsonArray(JSONArray result, LinkedList<HashMap<String,String>> mListItems, Context context){
		// Convenience overload that appends rows in array order; use the four-argument form to
		// prepend them.
		setMatchHomeByJsonArray(result, mListItems, context, false);
	}


	/*
		Parse de los partidos Pre, Live y Post
	*/

    public static void setMatchHomeByJsonArray(JSONArray result, LinkedList<HashMap<String,String>> mListItems, Context context, boolean revertNewList){

		// A null array or null context adds nothing; the context is required because team names
		// are translated and the group date uses a resource pattern.
		if(result != null){
			if(context != null){
				try {
					for( int i = 0 ; i< result.length(); i++){
						try{
							JSONObject match = result.getJSONObject(i);
							HashMap<String,String> res = new HashMap<String, String>();

							JSONObject competition = match.getJSONObject(ResultsParseLabels.foxplay_home_match_competition);
							JSONObject live_match  = match.getJSONObject(ResultsParseLabels.foxplay_home_live_match);
							JSONObject home_team   = match.getJSONObject(ResultsParseLabels.foxplay_home_team);
							JSONObject visiting_team = match.getJSONObject(ResultsParseLabels.foxplay_visiting_team);
							String competition_name  = competition.getString(ResultsParseLabels.foxplay_home_match_competition_name);
							String competition_slug  = competition.getString(ResultsParseLabels.foxplay_home_match_competition_slug);
							String _id = competition.getString(ResultsParseLabels.foxplay_competition_id);

							String total_periods = live_match.getString(ResultsParseLabels.foxplay_home_live_total_periods);
							String additional_minutes = live_match.getString(ResultsParseLabels.foxplay_home_live_additional_minutes);
							String live_minute = live_match.getString(ResultsParseLabels.foxplay_home_live_minute);

							String home_team_logo_url = home_team.getString(ResultsParseLabels.foxplay_home_team_logo_url);
							String home_team_name = home_team.getString(ResultsParseLabels.foxplay_home_team_name);
							String home_team_id = home_team.getString(ResultsParseLabels.foxplay_home_team_id);
							String visiting_team_logo_url = visiting_team.getString(ResultsParseLabels.foxplay_visiting_team_logo_url);
							String visiting_team_name     = visiting_team.getString(ResultsParseLabels.foxplay_visiting_team_name);
							String visiting_team_id 	  = visiting_team.getString(ResultsParseLabels.foxplay_visiting_team_id);


							res.put("match_" + ResultsParseLabels.foxplay_id ,match.getString(ResultsParseLabels.foxplay_id));
							res.put(ResultsParseLabels.foxplay_home_score, match.getString(ResultsParseLabels.foxplay_home_score));
							res.put(ResultsParseLabels.foxplay_visiting_score, match.getString(ResultsParseLabels.foxplay_visiting_score));
							res.put(ResultsParseLabels.foxplay_utc_minute, match.getString(ResultsParseLabels.foxplay_utc_minute));
							res.put(ResultsParseLabels.foxplay_utc_hour, match.getString(ResultsParseLabels.foxplay_utc_hour));
							res.put(ResultsParseLabels.foxplay_timezone, match.getString(ResultsParseLabels.foxplay_timezone) );

							// Pagination id is optional and defaults to "0" when absent; every
							// other field read with getString is required, and a missing one
							// throws JSONException and skips this match.
							res.put(ResultsParseLabels.foxplay_pagination_id,  match.has(ResultsParseLabels.foxplay_pagination_id) ? match.getString(ResultsParseLabels.foxplay_pagination_id) : "0" );

							// Day, month and hour are padded to two digits, e.g. "5" becomes "05";
							// a non-numeric value throws NumberFormatException, which the inner
							// JSONException catch does not handle, so the outer catch ends the
							// loop and later matches are not parsed.
							String day = (Integer.parseInt(match.getString(ResultsParseLabels.foxplay_day))  < 10) ? "0" + match.getString(ResultsParseLabels.foxplay_day) : match.getString(ResultsParseLabels.foxplay_day) ;
							String month = (Integer.parseInt(match.getString(ResultsParseLabels.foxplay_month))  < 10) ? "0" + match.getString(ResultsParseLabels.foxplay_month) : match.getString(ResultsParseLabels.foxplay_month) ;
							String hour = (Integer.parseInt(match.getString(ResultsParseLabels.foxplay_time_hour)) < 10) ? "0" + match.getString(ResultsParseLabels.foxplay_time_hour) : match.getString(ResultsParseLabels.foxplay_time_hour) ;
							String minute;
							try {
								// Unlike the other date parts, the minute has a fallback: a
								// non-numeric minute becomes "00" and parsing continues.
								minute = (Integer.parseInt(match.getString(ResultsParseLabels.foxplay_minute)) < 10) ? "0" + match.getString(ResultsParseLabels.foxplay_minute) : match.getString(ResultsParseLabels.foxplay_minute);
							}
							catch(NumberFormatException x){
								minute = "00";
								x.printStackTrace();
							}



							res.put(ResultsParseLabels.foxplay_day, day);
							res.put(ResultsParseLabels.foxplay_month, month);
							res.put(ResultsParseLabels.foxplay_year, match.getString(ResultsParseLabels.foxplay_year));
							res.put(ResultsParseLabels.foxplay_status, match.getString(ResultsParseLabels.foxplay_status));

							res.put(ResultsParseLabels.foxplay_minute, minute);
							res.put(ResultsParseLabels.foxplay_time_hour, hour);

							res.put(ResultsParseLabels.foxplay_home_match_competition_name,competition_name);
		        			res.put(ResultsParseLabels.foxplay_home_match_competition_slug,competition_slug);
		        			res.put(ResultsParseLabels.foxplay_competition_id, _id);

		        			res.put(ResultsParseLabels.foxplay_home_live_total_periods, total_periods);
		        			res.put(ResultsParseLabels.foxplay_home_live_additional_minutes, additional_minutes);
		        			res.put(ResultsParseLabels.foxplay_home_live_minute, live_minute);

		        			res.put("home_" + ResultsParseLabels.foxplay_home_team_logo_url, home_team_logo_url);
		        			res.put("home_" + ResultsParseLabels.foxplay_home_team_name, Translate(context, home_team_name));
							res.put("home_" + ResultsParseLabels.foxplay_home_team_id, home_team_id);
		        			res.put("visit_" + ResultsParseLabels.foxplay_visiting_team_logo_url, visiting_team_logo_url);
		        			res.put("visit_" + ResultsParseLabels.foxplay_visiting_team_name, Translate(context, visiting_team_name));
							res.put("visit_" + ResultsParseLabels.foxplay_visiting_team_id, visiting_team_id);



		        			// The date is rebuilt from the padded parts as "dd/MM/yyyy HH:mm",
		        			// e.g. day 05, month 07, year 2014, hour 16, minute 00 gives
		        			// "05/07/2014 16:00".
		        			SimpleDateFormat formatter;
		        			Date value;

		        			String dateService = res.get(ResultsParseLabels.foxplay_day) + "/" ;
							dateService += res.get(ResultsParseLabels.foxplay_month) + "/" ;
							dateService += res.get(ResultsParseLabels.foxplay_year) + " ";
							dateService += res.get(ResultsParseLabels.foxplay_time_hour) + ":";
							dateService += res.get(ResultsParseLabels.foxplay_minute);


		        			formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		        			// The feed's UTC offset is appended to "GMT", e.g. "-3" gives GMT-3;
		        			// an offset that TimeZone cannot parse falls back to GMT without any
		        			// error.
		        			formatter.setTimeZone(TimeZone.getTimeZone("GMT" + res.get(ResultsParseLabels.foxplay_utc_hour))); 
		        			
		        			try {
		        				// The string is read as time in the feed's zone and then formatted
		        				// in the device's default zone, so "05/07/2014 16:00" at GMT-3
		        				// becomes "05/07/2014 21:00" on a device set to GMT.
		        				value = formatter.parse(dateService);
		        				formatter.setTimeZone(TimeZone.getDefault());
		        				String dt = formatter.format(value);

		        				res.put( ResultsParseLabels.foxplay_full_date, dt);
		        				

		        				// Element 0 is the date part of the converted "dd/MM/yyyy HH:mm"
		        				// string, so the group date follows the local day, which can
		        				// differ from the feed's day near midnight.
		        				String[] date_match = dt.split(" ");

		        				SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		        				
		        				Date date = format.parse(date_match[0].toString());                
		                        // The display pattern comes from resources, so each locale
		                        // controls the group header format.
		                        SimpleDateFormat parseFormat = new SimpleDateFormat(context.getResources().getString(R.string.matchesGroupDateFormat));

		                        String dateToShow = parseFormat.format(date);	                        
		                        String[] date_split = dateToShow.split(" ");
		                        
		                        // The resource pattern must produce at least four space-separated
		                        // words; index 0 and index 3 are capitalized, and fewer words
		                        // throw an index exception that reaches the outer catch and stops
		                        // the loop.
		                        date_split[0] = Character.toUpperCase(date_split[0].charAt(0)) + date_split[0].substring(1);
		                        date_split[3] = Character.toUpperCase(date_split[3].charAt(0)) + date_split[3].substring(1);
		                        
		                        // Rejoins the words with single spaces, keeping their order.
		                        dateToShow = "";
		                        for( int h = 0; h < date_split.length ; h++){
		                        	dateToShow = dateToShow.equals("") ? dateToShow : dateToShow + " ";
		                        	dateToShow = dateToShow + date_split[h];
		                        }
		                        
		                        // Capitalizes the first character once more, which also covers a
		                        // pattern whose first word starts with a non-letter prefix.
		                        dateToShow = Character.toUpperCase(dateToShow.charAt(0)) + dateToShow.substring(1);
		                        
		                        // Every "/" in the formatted text is replaced by "de"; a
		                        // ParseException in this block only leaves the full-date keys off
		                        // this row, and the row is still added.
		                        dateToShow = dateToShow.replace("/", "de");                        
		        				res.put(ResultsParseLabels.foxplay_full_date_to_show , dateToShow );

		        			} catch (ParseException e) {
		        				e.printStackTrace();
		        			}


							// AGREGAR A LA COLECCION DE FORMA 
							if(revertNewList)
								mListItems.addFirst(res);
							else
								mListItems.add(res);

						}
						catch(JSONException e){
							// Only this match is dropped; the loop continues with the next index.
							e.printStackTrace();
						}
					}
				}
				catch (Exception e) {
					// Reached for non-JSON exceptions thrown inside the loop, so any remaining
					// matches are abandoned; already added rows stay in the list.
					e.printStackTrace();
					NewRelic.recordMetric("Android, setMatchHomeByJsonArray, setMatchHomeByJsonArray", "ERROR");
				}
			}
		}

	}



	/*
        Parse de jugadas en vivo
     */
    public static void PlayByPlayLive(JSONObject result, LinkedList<HashMap<String,String>> mListItems, Context context){

        if (result != null) {


            try {

                try {

                    // Scores, team ids and names, and both source-provider arrays are required; if
                    // any is missing, a JSONException skips everything below, including the
                    // preference write.
                    String home_score = result.getString(PostMatchParseLabels.foxplay_home_score);
                    String visit_score = result.getString(PostMatchParseLabels.foxplay_visiting_score);

                    JSONObject home_team = result.getJSONObject(PostMatchParseLabels.foxplay_home_team);
                    String _id_home = home_team.getString(PostMatchParseLabels.foxplay_home_team_id);
                    String team_logo_home = home_team.getString(PostMatchParseLabels.foxplay_home_team_logo_url);
                    String team_name_home = home_team.getString(PostMatchParseLabels.foxplay_home_team_name);
                    JSONArray home_source_provider = home_team.getJSONArray(PostMatchParseLabels.foxplay_home_source_provider);


                    JSONObject visit_team = result.getJSONObject(PostMatchParseLabels.foxplay_visiting_team);
                    String _id_visit = visit_team.getString(PostMatchParseLabels.foxplay_visiting_team_id);
                    String team_logo_visit = visit_team.getString(PostMatchParseLabels.foxplay_visiting_team_logo_url);
                    String team_name_visit = visit_team.getString(PostMatchParseLabels.foxplay_visiting_team_name);
                    JSONArray visit_source_provider = visit_team.getJSONArray(PostMatchParseLabels.foxplay_visiting_source_provider);

                    JSONObject game_state = result.getJSONObject(PostMatchParseLabels.foxplay_game_state);

                    String status = game_state.getString(PostMatchParseLabels.foxplay_status);

                    // These three state fields are optional; minutes and additional minutes
                    // default to "0" and the period defaults to an empty string.
                    String minutes = game_state.has(PostMatchParseLabels.foxplay_live_minute) ? game_state.getString(PostMatchParseLabels.foxplay_live_minute) : "0"  ;
                    String period = game_state.has(PostMatchParseLabels.foxplay_total_periods) ? game_state.getString(PostMatchParseLabels.foxplay_total_periods) : ""  ;
                    String Aditional_minuts = game_state.has(PostMatchParseLabels.foxplay_additional_minutes) ? game_state.getString(PostMatchParseLabels.foxplay_additional_minutes) : "0"  ;


                    // -- guardar marcador y minuto del partido
                    if(context != null){


                        // The score and minute label are written to the app's default preferences
                        // before the plays are parsed, so they are saved even if a later play
                        // fails to parse.
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        SharedPreferences.Editor editor = prefs.edit();

                        editor.putString(ConfigLabelServices.foxplay_golHome, home_score);
                        editor.putString(ConfigLabelServices.foxplay_golVisit, visit_score);

                        // With extra time the label reads, for example, minutes "45", additional
                        // "2", period "1" giving "45'+2 1T".
                        if(!Aditional_minuts.equals("0")) {
                            editor.putString(PostMatchParseLabels.foxplay_minutes, minutes + "'" + "+"+Aditional_minuts +" "+ period + "T");
                        }
                        else {
                            // Without extra time there is no space before the period, e.g.
                            // "30'2T"; if the period is missing it becomes "30'T".
                            editor.putString(PostMatchParseLabels.foxplay_minutes, minutes + "'" + period + "T");
                        }

                        // commit writes synchronously, so readers on this thread see the new
                        // values as soon as this returns.
                        editor.commit();
                    }






                    JSONArray plays = result.getJSONArray(PostMatchParseLabels.foxplay_plays);
					// Walks the plays array from its last element to its first, so the appended
					// rows are in reverse array order.
					for( int h= plays.length() -1; h >= 0  ; h--){
                        HashMap<String,String> res = new HashMap<String, String>();

                        res.put(PostMatchParseLabels.foxplay_event_number  , plays.getJSONObject(h).getString(PostMatchParseLabels.foxplay_event_number));
                        res.put(PostMatchParseLabels.foxplay_event_text, plays.getJSONObject(h).getString(PostMatchParseLabels.foxplay_event_text));
                        // Team id is optional per play and stored as "" when absent; the player,
                        // video and other fields are required, and one missing field stops all
                        // remaining plays.
                        res.put(PostMatchParseLabels.foxplay_team_id , plays.getJSONObject(h).has(PostMatchParseLabels.foxplay_team_id) ? plays.getJSONObject(h).getString(PostMatchParseLabels.foxplay_team_id) : "");
                        res.put(PostMatchParseLabels.foxplay_first_player_name  , plays.getJSONObject(h).getString(PostMatchParseLabels.foxplay_first_player_name));
                        res.put(PostMatchParseLabels.foxplay_second_player_name  , plays.getJSONObject(h).getString(PostMatchParseLabels.foxplay_second_player_name));
                        res.put(PostMatchParseLabels.foxplay_minutes  , plays.getJSONObject(h).getString(PostMatchParseLabels.foxplay_minutes));

                        res.put(PostMatchParseLabels.foxplay_thumburl  , plays.getJSONObject(h).getString(PostMatchParseLabels.foxplay_thumburl));
                        res.put(PostMatchParseLabels.foxplay_videourl , plays.getJSONObject(h).getString(PostMatchParseLabels.foxplay_videourl));
                        res.put(PostMatchParseLabels.foxplay_videotext  , plays.getJSONObject(h).getString(PostMatchParseLabels.foxplay_videotext));


                        // With a null context, rows carry no team names or scores; the preference
                        // write above is also skipped in that case.
                        if(context != null){

                            res.put(ConfigLabelServices.foxplay_equipo_local, Translate(context, team_name_home));
                            res.put(ConfigLabelServices.foxplay_equipo_visita, Translate(context, team_name_visit));

                            res.put(PostMatchParseLabels.foxplay_home_score  ,home_score);
                            res.put(PostMatchParseLabels.foxplay_visiting_score , visit_score);
                        }

                        // A team id equal to the home id gives side "local" and one equal to the
                        // visiting id gives "visit"; an id matching neither leaves the side key
                        // unset.
                        if(plays.getJSONObject(h).has(PostMatchParseLabels.foxplay_team_id)){

                            if(plays.getJSONObject(h).getString(PostMatchParseLabels.foxplay_team_id).equals(_id_home)){
                                res.put(PostMatchParseLabels.foxplay_playbyplay_global_side, "local");
                            }
                            else if(plays.getJSONObject(h).getString(PostMatchParseLabels.foxplay_team_id).equals(_id_visit)){
                                res.put(PostMatchParseLabels.foxplay_playbyplay_global_side, "visit");
                            }

                        }
                        else if(plays.getJSONObject(h).getString(PostMatchParseLabels.foxplay_event_text).equals(PostMatchParseLabels.foxplay_event_video)) {
							// Plays with no team id get side "liveclip" only when their text
							// equals the video marker; other team-less plays have no side key.
							res.put(PostMatchParseLabels.foxplay_playbyplay_global_side, "liveclip");
                        }

						// Plays read before an exception are already in the list, so a failure
						// mid-array leaves a partial, reversed list.
						mListItems.add(res);
					}




				}
				catch(JSONException e){
					e.printStackTrace();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

	}


	/*
		Parse de informacion de equipo ====================
	*/
	
	public static void setTeamInfo(JSONObject result, LinkedList<HashMap<String,String>> player_list, TextView manager_info_txt,TextView country_info_txt, Context context){
		
		
		// Each output argument is optional: a null list or TextView skips that part, so callers
		// can fill any subset.
		if (result != null){
			try {
				
				// A missing "players" array throws JSONException, which also skips the manager and
				// country parts below.
				if(player_list != null){
					
					JSONArray players = result.getJSONArray("players");				
					
					for( int i = 0 ; i< players.length(); i++){
						
						HashMap<String,String> res = new HashMap<String, String>();
						res.put(PlayersParseLabels.player_id , players.getJSONObject(i).getString(PlayersParseLabels.player_id));
						res.put(PlayersParseLabels.player_name , players.getJSONObject(i).getString(PlayersParseLabels.player_name));
						
						// Shirt number "0" is shown as "-".
						if(players.getJSONObject(i).getString(PlayersParseLabels.player_number).equals("0")){
							res.put(PlayersParseLabels.player_number , "-" );
						}
						else {
							res.put(PlayersParseLabels.player_number , players.getJSONObject(i).getString(PlayersParseLabels.player_number) );
						}						
												
						// Non-empty positions are mapped by their first three characters and must
						// be at least three characters long, since substring(0, 3) throws on
						// shorter text and that exception is not caught here.
						if(!players.getJSONObject(i).getString(PlayersParseLabels.player_position).equals("")){
						
							String temp = players.getJSONObject(i).getString(PlayersParseLabels.player_position).substring(0, 3);
							
							switch (temp) {
							case "mid":
								// Portuguese gets its own abbreviations and every other language
								// gets the alternatives, e.g. "midfielder" gives "MEI" in
								// Portuguese and "med" otherwise.
								res.put(PlayersParseLabels.player_position , FoxSportsBaseActivity.getGlobalLanguage().equals("pt") ? "MEI" : "med");								
								break;
								
							case "goa":
								res.put(PlayersParseLabels.player_position , FoxSportsBaseActivity.getGlobalLanguage().equals("pt") ? "GOL" : "por");
								break;
								
							case "def":
								res.put(PlayersParseLabels.player_position , FoxSportsBaseActivity.getGlobalLanguage().equals("pt") ? "ZAG" : "def");
								break;
								
							case "for":
								res.put(PlayersParseLabels.player_position , FoxSportsBaseActivity.getGlobalLanguage().equals("pt") ? "ATA" : "del");
								break;
								
							default:
								// Unknown prefixes keep the three characters plus a dot, e.g.
								// "winger" becomes "win.".
								res.put(PlayersParseLabels.player_position , temp + ".");
								break;
							}
						}
						else{
							res.put(PlayersParseLabels.player_position , "");
						}
						
						player_list.add(res);
									
					}
				}
				
				// The label is set and made visible only for a non-blank name, e.g. " Juan " gives
				// "D.T. Juan"; a blank name leaves the view's text and visibility unchanged.
				if(manager_info_txt != null){
					JSONObject manager_info = result.getJSONObject("manager-info");
					
					if(!manager_info.getString("manager-name").trim().equals("")){
						manager_info_txt.setText("D.T. " + manager_info.getString("manager-name").trim());
						manager_info_txt.setVisibility(View.VISIBLE);
					}
				}
				
				// The country is optional inside team-info, but team-info itself is required
				// whenever this view is passed.
				if(country_info_txt != null){
					JSONObject team_info = result.getJSONObject("team-info");
					
					// Same rule as the manager text: only a non-blank trimmed value changes the
					// view.
					if(team_info.has("country") && !team_info.getString("country").trim().equals("")){
						country_info_txt.setText(team_info.getString("country").trim());
						country_info_txt.setVisibility(View.VISIBLE);
					}
				}
				
			} catch (JSONException e) {
				// Any JSON error ends the method; rows and views filled before it stay as they
				// are.
				e.printStackTrace();
			}
		}
	}
	
	/*
		Parse de las estadisticas =======================
	*/
	
	public static void setStatsMatch(JSONObject result, LinkedList<HashMap<String,String>> mListItems, Context context){

		LinkedList<String> orden = new LinkedList<String>();
		
		// Fixes the display order of the stats rows; types not listed here are never added.
		String[] ordenArr = {"goal" ,"shot-on-goal", "shot", "corner-kick", "penalti-not-ok", "penalti-ok", "offside", "foul", "yellow-card","red-card"};
		
		if (result != null){
			if(context != null){
				try {
					
					// Both sides' stats arrays are required and are paired by index, so entry i of
					// the home array must be the same stat type as entry i of the visiting array.
					JSONArray visiting_team = result.getJSONArray(PostMatchParseLabels.foxplay_visiting_team);
					JSONArray home_team = result.getJSONArray(PostMatchParseLabels.foxplay_home_team);
					
					
					// The outer loop over the order list makes rows follow that list rather than
					// the feed's order, e.g. a feed listing "foul" before "goal" still yields the
					// goal row first.
					for( int j = 0 ; j< ordenArr.length; j++){
						for( int i = 0 ; i< visiting_team.length(); i++){
						
							HashMap<String,String> res = new HashMap<String, String>();
							
							// The match is decided by the visiting team's type only; the home
							// entry at the same index is taken without checking its type.
							String label = visiting_team.getJSONObject(i).getString("stats-type");
							String val =  ordenArr[j].toString();
							
							if(label.equals(val)){
						
								res.put("visit_stats-label" , visiting_team.getJSONObject(i).getString("stats-label"));						
								res.put("visit_stats-type" , TranslateStats(context, visiting_team.getJSONObject(i).getString("stats-type")));
								res.put("visit_stats-value" , visiting_team.getJSONObject(i).getString("stats-value"));
								// A home array shorter than the visiting one throws JSONException
								// here, ending the method with the rows built so far.
								res.put("home_stats-label" , home_team.getJSONObject(i).getString("stats-label"));						
								res.put("home_stats-type" , TranslateStats(context, home_team.getJSONObject(i).getString("stats-type")));
								res.put("home_stats-value" , home_team.getJSONObject(i).getString("stats-value"));
								
								// A type that appears twice in the visiting array produces two
								// rows.
								mListItems.add(res);
							}
						
						}
					}
					
					
				}
				catch(JSONException e){
					e.printStackTrace();
				}
			}
		}
	}

	
	public static void setFormationMatch(JSONObject result, LinkedList<HashMap<String, String>> local_formation, LinkedList<HashMap<String, String>> visit_formation, HashMap<String, String> local_info, HashMap<String, String> visit_info, Context context) {

		if (result != null) {

			try {

				try {

					
					// Both formation strings are stored in the info maps before any players are
					// read, so they are set even if a later player entry fails.
					JSONObject home_team = result.getJSONObject(PostMatchParseLabels.foxplay_home_team);
					String formation_home = home_team.getString("formation");
					
					JSONObject visit_team = result.getJSONObject(PostMatchParseLabels.foxplay_visiting_team);
					String formation_visit = visit_team.getString("formation");
					
					visit_info.put("formation", formation_visit);
					local_info.put("formation", formation_home);			
					
					
					JSONArray home_players = home_team.getJSONArray("players");
					for (int i = 0; i < home_players.length(); i++) {
						
						// Builds labels like "#10 - Name" from the nested player-info object; a
						// missing field throws JSONException and stops both lists at that point.
						final String name =  "#" + home_players.getJSONObject(i).getJSONObject("player-info").getString("player-number") + " - " + home_players.getJSONObject(i).getJSONObject("player-info").getString("player-name");						
						final String pos = home_players.getJSONObject(i).getString("formation-position");
						
						local_formation.add(new HashMap<String, String>() {
							{
								put("player-name", name);
								put("formation-position", pos);
							}
						});
						
					}

					// ORDENAR LOCAL
					Collections.sort(local_formation, new Comparator<HashMap<String, String>>() {
				        // Sorts players by numeric formation position in ascending order;
				        // Collections.sort is stable, so equal positions keep feed order, and a
				        // non-numeric position throws NumberFormatException, which the outer empty
				        // catch swallows, leaving the list as built so far.
				        @Override
				        public int compare(final HashMap<String, String> o1, final HashMap<String, String> o2) {
					        return Integer.parseInt(o1.get("formation-position")) <  Integer.parseInt(o2.get("formation-position")) ? -1 : (Integer.parseInt(o1.get("formation-position")) >  Integer.parseInt(o2.get("formation-position")) ? 1 : 0 );
				        }

				    });				
					
					// The visiting lineup is parsed only after the home list is built and sorted,
					// so a failure here leaves a complete home lineup with a partial visiting one.
					JSONArray visit_players = visit_team.getJSONArray("players");
					for (int i = 0; i < visit_players.length(); i++) {
						
						final String  name =  "#" + visit_players.getJSONObject(i).getJSONObject("player-info").getString("player-number") + " - " + visit_players.getJSONObject(i).getJSONObject("player-info").getString("player-name");
						final String  pos =  visit_players.getJSONObject(i).getString("formation-position");						
						
						visit_formation.add(new HashMap<String, String>() {
							{
								put("player-name", name);
								put("formation-position", pos);
							}
						});
						
					}
					
					// Same ordering rule as the home list: ascending numeric formation position.
					Collections.sort(visit_formation, new Comparator<HashMap<String, String>>() {
				        @Override
				        public int compare(final HashMap<String, String> o1, final HashMap<String, String> o2) {
					        return Integer.parseInt(o1.get("formation-position")) <  Integer.parseInt(o2.get("formation-position")) ? -1 : (Integer.parseInt(o1.get("formation-position")) >  Integer.parseInt(o2.get("formation-position")) ? 1 : 0 );
				        }

				    });
					
					
					
				}
				catch(JSONException e){
					e.printStackTrace();
				}
			}
			catch (Exception e) {
				
			}			
		}
		
	}
	
}
