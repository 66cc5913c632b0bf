/*
 * Holds string constants: team image URL templates and key names grouped by kind of content,
 * namely play-by-play events, match lists, news, galleries, live scores, match entries, post
 * summaries and tagged items. Every field is static but not final, so none is a compile-time
 * constant and any code can reassign it. Several keys in different groups hold the same string.
 */
package com.ixtarex.foxcore.util.WebDataService;

public class ServiceTags {
	
	/**
	 * The three team image templates differ only in the size folder, 32x32, 50x50 or 100x100, and
	 * share the %idimage.png file part, so one substitution serves every size.
	 */
	public static String url_image =  "http://statistics.files.example/teams/32x32/%idimage.png";
	public static String url_image50x50 =  "http://statistics.files.example/teams/50x50/%idimage.png";
	public static String url_image100x100 = "http://statistics.files.example/teams/100x100/%idimage.png";
	
	/**
	 * Subject fields map to offensive-player keys and target fields to defensive-player keys.
	 * global_side uses an underscore while its neighbours use hyphens, so each key must be matched
	 * character for character.
	 */
	public static String  playbyplay_minutes = "minutes", 
	playbyplay_event_text = "event-text", 
	playbyplay_event_number = "event-number", 
	playbyplay_global_team_id = "global-team-id", 
	playbyplay_away_score = "away-score", 
	playbyplay_home_score = "home-score", 
	playbyplay_text = "text", 
	playbyplay_thumburl = "thumburl", 
	playbyplay_videourl = "videourl", 
	playbyplay_videoid = "videoid", 
	playbyplay_global_side = "global_side",
	subjectPlayer = "subjectPlayer",
	targetPlayer = "targetPlayer",
	subjectPlayerFirstName = "offensive-player-first-name",
	subjectPlayerLastName = "offensive-player-last-name",
	targetPlayerFirstName = "defensive-player-first-name",
	targetPlayerLastName = "defensive-player-last-name";
	
	/**
	 * home_matches_id and home_matches_team_id both hold id, and the two name fields both hold
	 * name, so they differ only by the nesting level they apply to. home_matches_local_team holds
	 * home_team. The UTC keys use hyphens, while the other keys here use underscores.
	 */
	public static String home_matches_id = "id",
	home_matches_type = "type",
	home_matches_leagues = "leagues",
	home_matches_league = "league",
	home_matches_live = "live",
	home_matches_name = "name",
	home_matches_slug = "slug",
	home_matches_league_id = "league_id",
	home_matches_matches = "matches",
	home_matches_visit_team = "visit_team",
	home_matches_local_team = "home_team",
	home_matches_team_id = "id",
	home_matches_team_name = "name",
	home_matches_team_score = "score",
	home_matches_utc_minute = "utc-minute",
	home_matches_utc_hour = "utc-hour",
	home_matches_timezone = "timezone",
	home_matches_minute = "minute",
	home_matches_time_hour = "time_hour",
	home_matches_status = "status",
	home_matches_total_periods = "total_periods",
	home_matches_live_minute = "live_minute",
	home_matches_day = "day",
	home_matches_date = "date",
	home_matches_month = "month",
	home_matches_year = "year",
	home_matches_global_id = "global_id",
	home_matches_code = "code",
	full_date = "full_date",
	full_date_to_show = "full_date_to_show";
	
	/**
	 * news_v_tag and gallery_v_tag both hold __v, and many news and gallery keys share values, so
	 * one key string can appear under several constants.
	 */
	public static String news_id_tag = "_id",
	news_guid_tag = "guid",
	news_title_tag = "title",
	news_title_seo_tag = "title_seo",
	news_pubDate_tag = "pubDate",
	news_date_tag = "date",
	news_dateComplete_tag = "dateComplete",
	news_description_tag = "description",
	news_code_tag = "code",
	news_type_tag = "type",
	news_place_tag = "place",
	news_body_tag = "body",
	news_image_tag = "image",
	news_author_tag = "author",
	news_visits_tag = "visits",
	news_AuthorInfo_tag = "AuthorInfo",
	news_ShowInfo_tag = "ShowInfo",
	news_tags_tag = "tags",
	news_tag_tag = "tag",
	news_categories_tag = "categories",
	news_category_tag = "category",
	news_v_tag = "__v";
	
	/**
	 * image_path and imagePath are two distinct keys, as are image and default_image.
	 */
	public static String gallery_v_tag = "__v",
	gallery_id_tag = "_id",
	gallery_categories_tag = "categories",
	gallery_category_tag = "category",
	gallery_date_tag = "date",
	gallery_description_tag = "description",
	gallery_epigraph_tag = "epigraph",
	gallery_guid_tag = "guid",
	gallery_image_tag = "image",
	gallery_default_image_tag = "default_image",
	gallery_image_path_tag = "image_path",
	gallery_imagePath_tag = "imagePath",
	gallery_pubDate_tag = "pubDate",
	gallery_tags_tag = "tags",
	gallery_tag_tag = "tag",
	gallery_thumbnails_tag = "thumbnails",
	gallery_thumbPath_tag = "thumbPath",
	gallery_title_tag = "title";
	
	/**
	 * Live keys mostly use hyphens, but live_home_score and live_visit_score use underscores.
	 * live_score_tag and live_home_score are different keys.
	 */
	public static String live_ifb_score_tag = "ifb-score",
	live_year_tag = "year",
	live_date_tag = "date",
	live_month_tag = "month",
	live_day_tag = "day",
	live_time_tag = "time",
	live_hour_tag = "hour",
	live_minute_tag = "minute",
	live_local_game_date_tag = "local-game-date", 
	live_local_time_tag = "local-time", 
	live_gamecode_tag = "gamecode", 
	live_global_code_tag = "global-code", 
	live_code_tag = "code", 
	live_gamestate_tag = "gamestate", 
	live_status_id_tag = "status-id", 
	live_status_tag = "status", 
	live_period_tag = "period", 
	live_additional_minutes_tag = "additional-minutes",
	live_visiting_team_tag = "visiting-team", 
	live_home_team_tag = "home-team", 
	live_team_info_tag = "team-info",
	live_global_id_tag = "global-id", 
	live_id_tag = "id", 
	live_location_tag = "location", 
	live_name_tag = "name",
	live_alias_tag = "alias",
	live_display_name_tag = "display-name",
	live_spanish_country_name_tag = "spanish-country-name", 
	live_linescore_tag = "linescore", 
	live_score_tag = "score", 
	live_shots_tag = "shots",
	live_home_score = "home_score",
	live_visit_score = "visit_score";


	/**
	 * Each match key is spelled the same as its field name.
	 */
	public static String match_num = "match_num";
	public static String match_name = "match_name";
	public static String match_pos = "match_pos";
	public static String match_image = "match_image";
	
	/**
	 * Post summary keys also equal their field names.
	 */
	public static String  post_summary_local = "post_summary_local", 
	post_summary_visit = "post_summary_visit", 
	post_summary_video = "post_summary_video", 
	post_summary_minute = "post_summary_minute", 
	post_summary_tag = "post_summary_tag";
	
	/**
	 * tag_type holds tag and tag_news holds new, so these values differ from their field names.
	 * tag_id shares _id with the news and gallery id keys.
	 */
	public static String tag_id = "_id",
			tag_foxsports = "foxsports",
			tag_competencia = "competencia",
			tag_title = "title",
			tag_date = "date",
			tag_type = "tag",
			tag_thumb = "thumb",
			tag_link = "link",
			tag_country = "country",
			tag_news = "new",
			tag_gallery = "gallery",
			tag_video = "video";

}
