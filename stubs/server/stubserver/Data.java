package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in for the app's remote services (see StandInServer): the data set read from
 * stubs/data, and the clock that dates it. Every date of the data set is an offset from the moment
 * the server started, so the data stays valid whenever it runs; a match's status, minute, visible
 * plays and score follow from its kickoff and the time of the request.
 */
final class Data {

	static final String IMG = "http://img.deportes.example/img/";
	static final String TEAM_LOGO = "http://statistics.files.example/teams/50x50/%idimage.png";
	static final String MEDIA = "http://feed.calbeto.com/static/";
	static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

	final Path dir;
	final long start;
	final ZoneOffset zone;
	final Map<String, Object> config, country, extras;
	final List<Map<String, Object>> competitions, matches, news, galleries, videos;
	final Map<String, Object> statsLabels;
	final Map<String, Map<String, Object>> teams = new HashMap<>(), players = new HashMap<>();
	final Map<String, String> teamOfPlayer = new HashMap<>();

	Data(Path dir) throws IOException {
		this.dir = dir;
		this.start = System.currentTimeMillis() / 60000 * 60000;
		config = read("config.json");
		Map<String, Object> sports = read("equipos.json");
		country = obj(sports, "country");
		zone = ZoneOffset.ofHours(Integer.parseInt(str(country, "utc-hour")));
		competitions = objs(sports, "competitions");
		for (Map<String, Object> team : objs(sports, "teams")) {
			teams.put(str(team, "_id"), team);
			for (Map<String, Object> player : objs(team, "players")) {
				players.put(str(player, "_id"), player);
				teamOfPlayer.put(str(player, "_id"), str(team, "_id"));
			}
		}
		Map<String, Object> played = read("partidos.json");
		matches = objs(played, "matches");
		statsLabels = obj(played, "stats-labels");
		Map<String, Object> media = read("noticias.json");
		news = objs(media, "news");
		galleries = objs(media, "galleries");
		videos = objs(media, "videos");
		extras = read("extras.json");
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> read(String name) throws IOException {
		return (Map<String, Object>) Json.parse(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8));
	}

	// ------------------------------------------------------------------ plain access

	static String str(Map<String, Object> map, String key) {
		Object value = map.get(key);
		return value == null ? "" : value.toString();
	}

	static int num(Object value) {
		return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> obj(Map<String, Object> map, String key) {
		return (Map<String, Object>) map.get(key);
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> objs(Map<String, Object> map, String key) {
		Object value = map.get(key);
		return value == null ? new ArrayList<>() : (List<Map<String, Object>>) value;
	}

	@SuppressWarnings("unchecked")
	static List<Object> list(Object value) {
		return value == null ? new ArrayList<>() : (List<Object>) value;
	}

	/** Splits a comma-separated request value; "", "0" and null select nothing. */
	static List<String> ids(String value) {
		List<String> out = new ArrayList<>();
		if (value != null && !value.trim().isEmpty() && !value.trim().equals("0")) {
			for (String part : value.split(",")) {
				if (!part.trim().isEmpty()) {
					out.add(part.trim());
				}
			}
		}
		return out;
	}

	Map<String, Object> competition(String id) {
		for (Map<String, Object> c : competitions) {
			if (str(c, "_id").equals(id)) {
				return c;
			}
		}
		return null;
	}

	Map<String, Object> video(String id) {
		for (Map<String, Object> v : videos) {
			if (str(v, "id").equals(id)) {
				return v;
			}
		}
		return null;
	}

	List<Map<String, Object>> teamsOf(Map<String, Object> competition) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Object id : list(competition.get("teams"))) {
			out.add(teams.get(id.toString()));
		}
		return out;
	}

	String teamLogo(String teamId) {
		return TEAM_LOGO.replace("%id", teamId);
	}

	/** True when any of the terms names one of the item's categories or tags, ignoring case. */
	static boolean tagged(Map<String, Object> item, List<String> terms) {
		for (String term : terms) {
			for (String key : new String[] {"categories", "tags"}) {
				for (Object name : list(item.get(key))) {
					if (name.toString().equalsIgnoreCase(term.trim())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** The terms the app's news filters send for a competition: its name, then its parameters. */
	static List<String> terms(Map<String, Object> competition) {
		List<String> out = new ArrayList<>();
		out.add(str(competition, "competition-name"));
		out.addAll(ids(str(competition, "competition-parameters")));
		return out;
	}

	// ------------------------------------------------------------------ the clock

	ZonedDateTime local(long millis) {
		return Instant.ofEpochMilli(millis).atZone(zone);
	}

	/** Start of the given country-local day in milliseconds. */
	long dayStart(LocalDate day) {
		return day.atStartOfDay(zone).toInstant().toEpochMilli();
	}

	/** A news item or gallery's date: its "hours" after the server start. */
	long dated(Map<String, Object> item) {
		return start + num(item.get("hours")) * 3600000L;
	}

	long kickoff(Map<String, Object> match) {
		if (match.containsKey("minutes")) {
			return start + num(match.get("minutes")) * 60000L;
		}
		LocalDate day = local(start).toLocalDate().plusDays(num(match.get("day")));
		return day.atTime(LocalTime.parse(str(match, "time"))).atZone(zone).toInstant().toEpochMilli();
	}

	/** What a match looks like at a given time. */
	static final class State {
		String status;
		int minute, period, home, visit;
		final List<List<Object>> plays = new ArrayList<>();
	}

	/**
	 * A match lasts 45 minutes, a 15 minute break, and 45 more: before kickoff it is "pre-game",
	 * then "live", "half-over" during the break, "live" again and "final" after. Only the plays up
	 * to the match clock count, so a live match's score and plays grow as time passes.
	 */
	State state(Map<String, Object> match, long now) {
		State s = new State();
		long elapsed = Math.floorDiv(now - kickoff(match), 60000L);
		int clock;
		if (elapsed < 0) {
			s.status = "pre-game";
			clock = -1;
		} else if (elapsed < 45) {
			s.status = "live";
			s.period = 1;
			s.minute = clock = (int) elapsed;
		} else if (elapsed < 60) {
			s.status = "half-over";
			s.period = 1;
			s.minute = clock = 45;
		} else if (elapsed < 105) {
			s.status = "live";
			s.period = 2;
			s.minute = clock = (int) Math.min(elapsed - 14, 90);
		} else {
			s.status = "final";
			s.period = 2;
			s.minute = 90;
			clock = Integer.MAX_VALUE;
		}
		for (Object item : list(match.get("plays"))) {
			List<Object> play = list(item);
			String event = play.get(1).toString();
			if (num(play.get(0)) > clock || (event.equals("game-over") && !s.status.equals("final"))) {
				continue;
			}
			s.plays.add(play);
			String side = play.size() > 2 ? play.get(2).toString() : "";
			if (event.equals("goal") || event.equals("penalti-ok")) {
				if (side.equals("h")) {
					s.home++;
				} else {
					s.visit++;
				}
			} else if (event.equals("own-goal")) {
				if (side.equals("h")) {
					s.visit++;
				} else {
					s.home++;
				}
			}
		}
		return s;
	}

	static boolean played(State s) {
		return !s.status.equals("pre-game");
	}

	String lang(String lang) {
		return "pt".equalsIgnoreCase(lang) ? "pt" : "es";
	}

	static String lower(String s) {
		return s.toLowerCase(Locale.ROOT);
	}
}
