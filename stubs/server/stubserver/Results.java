package stubserver;

import static stubserver.Data.ids;
import static stubserver.Data.list;
import static stubserver.Data.objs;
import static stubserver.Data.str;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's remote services (see StandInServer): the competition, team
 * and match services. Each reply is worked out from the request's parameters and the data set:
 * competitions of the country, tab counts, squads, match lists filtered and paged, and a match's
 * plays, statistics and formations as they stand at the time of the request.
 */
final class Results {

	static final int PAGE = 10;

	private final Data data;

	Results(Data data) {
		this.data = data;
	}

	// ------------------------------------------------------------------ competitions and teams

	/** get_competitions: country-code, app. One sport, the country and its competitions. */
	List<Object> competitions(Map<String, String> p) {
		List<Object> out = new ArrayList<>();
		if (!str(data.country, "code").equalsIgnoreCase(p.getOrDefault("country-code", ""))) {
			return out;
		}
		Map<String, List<Object>> bySport = new LinkedHashMap<>();
		for (Map<String, Object> c : data.competitions) {
			Map<String, Object> item = new LinkedHashMap<>();
			for (String key : new String[] {"_id", "competition-name", "competition-slug", "competition-parameters", "competition-logo-url", "competition-dfp"}) {
				item.put(key, str(c, key));
			}
			bySport.computeIfAbsent(str(c, "sport-type"), k -> new ArrayList<>()).add(item);
		}
		for (Map.Entry<String, List<Object>> sport : bySport.entrySet()) {
			Map<String, Object> country = new LinkedHashMap<>();
			country.put("country-name", str(data.country, "country-name"));
			country.put("country-logo-url", Data.IMG + str(data.country, "logo"));
			country.put("competitions", sport.getValue());
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("sport-type", sport.getKey());
			item.put("sport-parameters", Data.lower(sport.getKey()));
			item.put("countries", List.of(country));
			out.add(item);
		}
		return out;
	}

	/** get_status_competition: competition-id. The counts that decide the competition's tabs. */
	List<Object> competitionStatus(Map<String, String> p, long now) {
		List<Object> out = new ArrayList<>();
		Map<String, Object> c = data.competition(p.getOrDefault("competition-id", ""));
		if (c == null) {
			return out;
		}
		int results = 0, next = 0, finals = 0;
		for (Map<String, Object> m : matchesOf(c)) {
			Data.State s = data.state(m, now);
			if (Data.played(s)) {
				results++;
			} else {
				next++;
			}
			if (s.status.equals("final")) {
				finals++;
			}
		}
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("_id", str(c, "_id"));
		item.put("competition-name", str(c, "competition-name"));
		item.put("news", countNews(Data.terms(c), now));
		item.put("count_results", results);
		item.put("next_matches", next);
		item.put("teams", data.teamsOf(c).size());
		item.put("positions", scorers(c, now).size());
		item.put("statistics", finals);
		out.add(item);
		return out;
	}

	/** get_status_team: team-id, competition-id. The counts that decide the team's tabs. */
	List<Object> teamStatus(Map<String, String> p, long now) {
		List<Object> out = new ArrayList<>();
		Map<String, Object> c = data.competition(p.getOrDefault("competition-id", ""));
		Map<String, Object> team = data.teams.get(p.getOrDefault("team-id", ""));
		if (c == null || team == null || !list(c.get("teams")).contains(str(team, "_id"))) {
			return out;
		}
		int results = 0, next = 0, finals = 0;
		for (Map<String, Object> m : matchesOf(c)) {
			if (!plays(m, str(team, "_id"))) {
				continue;
			}
			Data.State s = data.state(m, now);
			if (Data.played(s)) {
				results++;
			} else {
				next++;
			}
			if (s.status.equals("final")) {
				finals++;
			}
		}
		int squad = objs(team, "players").size();
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("_id", str(team, "_id"));
		item.put("team-name", str(team, "team-name"));
		item.put("statistics", finals);
		item.put("players", squad);
		item.put("count_results", results);
		item.put("next_matches", next);
		item.put("news", countNews(List.of(str(team, "team-name")), now));
		item.put("players_detail", squad > 0 ? 1 : 0);
		out.add(item);
		return out;
	}

	/** get_teams: competition-id. The competition's teams. */
	List<Object> teams(Map<String, String> p) {
		List<Object> out = new ArrayList<>();
		Map<String, Object> c = data.competition(p.getOrDefault("competition-id", ""));
		if (c != null) {
			for (Map<String, Object> team : data.teamsOf(c)) {
				Map<String, Object> item = teamRef(team);
				item.put("country", str(data.country, "country-name"));
				item.put("country-logo-url", Data.IMG + str(data.country, "logo"));
				item.put("competition-id", str(c, "_id"));
				out.add(item);
			}
		}
		return out;
	}

	/** get_teams_detail: team-id, competition-id. The squad, the manager and the team's data. */
	Map<String, Object> teamDetail(Map<String, String> p) {
		Map<String, Object> out = new LinkedHashMap<>();
		Map<String, Object> team = data.teams.get(p.getOrDefault("team-id", ""));
		Map<String, Object> c = data.competition(p.getOrDefault("competition-id", ""));
		if (team == null || (c != null && !list(c.get("teams")).contains(str(team, "_id")))) {
			return out;
		}
		Map<String, Object> info = teamRef(team);
		info.put("country", str(data.country, "country-name"));
		out.put("team-info", info);
		out.put("manager-info", Map.of("manager-name", str(team, "manager-name")));
		List<Object> squad = new ArrayList<>();
		for (Map<String, Object> player : objs(team, "players")) {
			squad.add(new LinkedHashMap<>(player));
		}
		out.put("players", squad);
		return out;
	}

	private Map<String, Object> teamRef(Map<String, Object> team) {
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("_id", str(team, "_id"));
		item.put("team-name", str(team, "team-name"));
		item.put("team-logo-url", data.teamLogo(str(team, "_id")));
		return item;
	}

	// ------------------------------------------------------------------ match lists

	/**
	 * get_results. Filters by country-code, type (the sport), competition-id and team-id (comma
	 * lists, "0" for all) and type-match ("pre" upcoming, "pos" started or over). With
	 * pagination-id and way it pages from that cursor: "up" later matches, "down" earlier ones,
	 * nearest first. Otherwise dates-array (yyyyMMdd, comma separated) picks the days; a single day
	 * with a type-match gives a page of upcoming matches from that day, or of results up to it.
	 */
	List<Object> results(Map<String, String> p, long now) {
		List<Object> out = new ArrayList<>();
		if (!str(data.country, "code").equalsIgnoreCase(p.getOrDefault("country-code", ""))) {
			return out;
		}
		List<String> comps = ids(p.get("competition-id"));
		List<String> teamIds = ids(p.get("team-id"));
		String type = p.getOrDefault("type-match", "");
		List<Map<String, Object>> chosen = new ArrayList<>();
		for (Map<String, Object> m : data.matches) {
			Map<String, Object> c = data.competition(str(m, "competition"));
			if (p.containsKey("type") && !str(c, "sport-type").equalsIgnoreCase(p.get("type"))) {
				continue;
			}
			if (!comps.isEmpty() && !comps.contains(str(m, "competition"))) {
				continue;
			}
			if (!teamIds.isEmpty() && !teamIds.contains(str(m, "home-team")) && !teamIds.contains(str(m, "visiting-team"))) {
				continue;
			}
			boolean played = Data.played(data.state(m, now));
			if ((type.equals("pre") && played) || (type.equals("pos") && !played)) {
				continue;
			}
			chosen.add(m);
		}
		Comparator<Map<String, Object>> byKickoff = Comparator.comparingLong(data::kickoff);
		int limit = Integer.MAX_VALUE;
		String cursor = p.getOrDefault("pagination-id", "");
		String way = p.getOrDefault("way", "");
		List<String> days = ids(p.get("dates-array"));
		if (!cursor.isEmpty() && (way.equals("up") || way.equals("down"))) {
			long at = Long.parseLong(cursor) * 1000L;
			boolean up = way.equals("up");
			chosen.removeIf(m -> up ? data.kickoff(m) <= at : data.kickoff(m) >= at);
			chosen.sort(up ? byKickoff : byKickoff.reversed());
			limit = PAGE;
		} else if (days.size() == 1 && !type.isEmpty()) {
			long from = data.dayStart(LocalDate.parse(days.get(0), Data.DAY));
			boolean pre = type.equals("pre");
			chosen.removeIf(m -> pre ? data.kickoff(m) < from : data.kickoff(m) >= from + 86400000L);
			chosen.sort(pre ? byKickoff : byKickoff.reversed());
			limit = PAGE;
		} else {
			if (!days.isEmpty()) {
				chosen.removeIf(m -> !days.contains(data.local(data.kickoff(m)).format(Data.DAY)));
			}
			chosen.sort(type.equals("pre") ? byKickoff : byKickoff.reversed());
		}
		for (Map<String, Object> m : chosen.subList(0, Math.min(limit, chosen.size()))) {
			out.add(match(m, now));
		}
		return out;
	}

	private Map<String, Object> match(Map<String, Object> m, long now) {
		Data.State s = data.state(m, now);
		Map<String, Object> c = data.competition(str(m, "competition"));
		ZonedDateTime at = data.local(data.kickoff(m));
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("_id", str(m, "_id"));
		Map<String, Object> comp = new LinkedHashMap<>();
		comp.put("_id", str(c, "_id"));
		comp.put("competition-name", str(c, "competition-name"));
		comp.put("competition-slug", str(c, "competition-slug"));
		item.put("competition", comp);
		Map<String, Object> live = new LinkedHashMap<>();
		live.put("total-periods", String.valueOf(s.period));
		live.put("additional-minutes", "0");
		live.put("live-minute", String.valueOf(s.minute));
		item.put("live-match", live);
		item.put("home-team", teamRef(data.teams.get(str(m, "home-team"))));
		item.put("visiting-team", teamRef(data.teams.get(str(m, "visiting-team"))));
		item.put("home-score", String.valueOf(s.home));
		item.put("visiting-score", String.valueOf(s.visit));
		item.put("utc-hour", String.valueOf(data.zone.getTotalSeconds() / 3600));
		item.put("utc-minute", String.valueOf(Math.abs(data.zone.getTotalSeconds() / 60 % 60)));
		item.put("timezone", "GMT" + data.zone.getId());
		item.put("pagination-id", String.valueOf(data.kickoff(m) / 1000L));
		item.put("day", String.valueOf(at.getDayOfMonth()));
		item.put("month", String.valueOf(at.getMonthValue()));
		item.put("year", String.valueOf(at.getYear()));
		item.put("time-hour", String.valueOf(at.getHour()));
		item.put("minute", String.valueOf(at.getMinute()));
		item.put("status", s.status);
		return item;
	}

	List<Map<String, Object>> matchesOf(Map<String, Object> c) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> m : data.matches) {
			if (str(m, "competition").equals(str(c, "_id"))) {
				out.add(m);
			}
		}
		return out;
	}

	static boolean plays(Map<String, Object> m, String teamId) {
		return str(m, "home-team").equals(teamId) || str(m, "visiting-team").equals(teamId);
	}

	private int countNews(List<String> terms, long now) {
		int count = 0;
		for (Map<String, Object> n : data.news) {
			if (data.dated(n) <= now && Data.tagged(n, terms)) {
				count++;
			}
		}
		return count;
	}

	/** Goals by player in the competition's finished matches, most first. */
	List<Map.Entry<String, Integer>> scorers(Map<String, Object> c, long now) {
		Map<String, Integer> goals = new LinkedHashMap<>();
		for (Map<String, Object> m : matchesOf(c)) {
			Data.State s = data.state(m, now);
			if (!s.status.equals("final")) {
				continue;
			}
			for (List<Object> play : s.plays) {
				if (play.get(1).equals("goal") || play.get(1).equals("penalti-ok")) {
					goals.merge(play.get(3).toString(), 1, Integer::sum);
				}
			}
		}
		List<Map.Entry<String, Integer>> out = new ArrayList<>(goals.entrySet());
		out.sort(Map.Entry.<String, Integer>comparingByValue().reversed()
				.thenComparing(e -> str(data.players.get(e.getKey()), "player-name")));
		return out;
	}

	// ------------------------------------------------------------------ one match

	private Map<String, Object> matchById(Map<String, String> p) {
		String id = p.getOrDefault("match-id", "");
		for (Map<String, Object> m : data.matches) {
			if (str(m, "_id").equals(id)) {
				return m;
			}
		}
		return null;
	}

	/**
	 * get_play_to_play_live and get_play_to_play_post: match-id. Score, state and the plays so far; a
	 * play of the whole match (start, half, end) is told under the home team, a video clip under none.
	 */
	Map<String, Object> playByPlay(Map<String, String> p, long now) {
		Map<String, Object> out = new LinkedHashMap<>();
		Map<String, Object> m = matchById(p);
		if (m == null) {
			return out;
		}
		Data.State s = data.state(m, now);
		String home = str(m, "home-team"), visit = str(m, "visiting-team");
		out.put("_id", str(m, "_id"));
		out.put("home-score", String.valueOf(s.home));
		out.put("visiting-score", String.valueOf(s.visit));
		out.put("home-team", matchTeam(m, home));
		out.put("visiting-team", matchTeam(m, visit));
		Map<String, Object> state = new LinkedHashMap<>();
		state.put("status", s.status);
		state.put("live-minute", String.valueOf(s.minute));
		state.put("total-periods", String.valueOf(s.period));
		state.put("additional-minutes", "0");
		out.put("game-state", state);
		List<Object> plays = new ArrayList<>();
		for (List<Object> play : s.plays) {
			String event = play.get(1).toString();
			String side = play.size() > 2 ? play.get(2).toString() : "";
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("event-number", String.valueOf(plays.size() + 1));
			item.put("event-text", event);
			if (!side.isEmpty() || !event.equals("liveclip")) {
				item.put("team-id", side.equals("v") ? visit : home);
			}
			item.put("first-player-name", "");
			item.put("second-player-name", playerName(play, 4));
			item.put("minutes", play.get(0).toString());
			item.put("thumburl", "");
			item.put("videourl", "");
			item.put("videotext", "");
			Map<String, Object> video = event.equals("liveclip") ? data.video(play.get(3).toString()) : null;
			if (video != null) {
				List<Object> thumbs = list(video.get("thumbs"));
				item.put("thumburl", Data.IMG + list(thumbs.get(thumbs.size() - 1)).get(0));
				item.put("videourl", Data.MEDIA + str(video, "file"));
				item.put("videotext", str(video, "title"));
			} else {
				item.put("first-player-name", playerName(play, 3));
			}
			plays.add(item);
		}
		out.put("plays", plays);
		return out;
	}

	private String playerName(List<Object> play, int index) {
		if (play.size() <= index) {
			return "";
		}
		Map<String, Object> player = data.players.get(play.get(index).toString());
		return player == null ? "" : str(player, "player-name");
	}

	private Map<String, Object> matchTeam(Map<String, Object> m, String teamId) {
		Map<String, Object> team = teamRef(data.teams.get(teamId));
		Map<String, Object> provider = new LinkedHashMap<>();
		provider.put("competition-id", str(m, "competition"));
		provider.put("team-code", teamId);
		provider.put("provider", "datos");
		team.put("source-provider", List.of(provider));
		return team;
	}

	/**
	 * get_statistics_live and get_statistics_post: match-id. Each kind of play counted per team
	 * over the plays so far, both teams in the same order; goals also count converted penalties
	 * and the other side's own goals, as the score does.
	 */
	Map<String, Object> statistics(Map<String, String> p, long now) {
		Map<String, Object> out = new LinkedHashMap<>();
		Map<String, Object> m = matchById(p);
		if (m == null) {
			return out;
		}
		Data.State s = data.state(m, now);
		for (String side : new String[] {"h", "v"}) {
			List<Object> rows = new ArrayList<>();
			for (Map.Entry<String, Object> label : data.statsLabels.entrySet()) {
				int count = 0;
				for (List<Object> play : s.plays) {
					String event = play.get(1).toString();
					String by = play.size() > 2 ? play.get(2).toString() : "";
					if (event.equals(label.getKey()) && by.equals(side)
							|| label.getKey().equals("goal") && event.equals("penalti-ok") && by.equals(side)
							|| label.getKey().equals("goal") && event.equals("own-goal") && !by.isEmpty() && !by.equals(side)) {
						count++;
					}
				}
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("stats-type", label.getKey());
				row.put("stats-label", label.getValue());
				row.put("stats-value", String.valueOf(count));
				rows.add(row);
			}
			out.put(side.equals("h") ? "home-team" : "visiting-team", rows);
		}
		return out;
	}

	/**
	 * get_formation_live and get_formation_post: match-id. Each team's starting eleven taken from
	 * its squad by the match's formation: the goalkeeper, then defenders, midfielders and forwards.
	 */
	Map<String, Object> formation(Map<String, String> p) {
		Map<String, Object> out = new LinkedHashMap<>();
		Map<String, Object> m = matchById(p);
		if (m == null) {
			return out;
		}
		List<Object> formations = list(m.get("formation"));
		String[] keys = {"home-team", "visiting-team"};
		for (int i = 0; i < 2; i++) {
			Map<String, Object> team = data.teams.get(str(m, keys[i]));
			Map<String, Object> item = teamRef(team);
			item.put("formation", formations.get(i).toString());
			List<Object> lineup = new ArrayList<>();
			for (Map<String, Object> player : starters(team, formations.get(i).toString())) {
				Map<String, Object> slot = new LinkedHashMap<>();
				slot.put("formation-position", String.valueOf(lineup.size() + 1));
				slot.put("player-info", new LinkedHashMap<>(player));
				lineup.add(slot);
			}
			item.put("players", lineup);
			item.put("team-manager", str(team, "manager-name"));
			out.put(keys[i], item);
		}
		return out;
	}

	static List<Map<String, Object>> starters(Map<String, Object> team, String formation) {
		String[] lines = formation.split("-");
		int defenders = Integer.parseInt(lines[0]), forwards = Integer.parseInt(lines[lines.length - 1]), midfielders = 0;
		for (int i = 1; i < lines.length - 1; i++) {
			midfielders += Integer.parseInt(lines[i]);
		}
		List<Map<String, Object>> out = new ArrayList<>();
		String[] positions = {"goalkeeper", "defender", "midfielder", "forward"};
		int[] wanted = {1, defenders, midfielders, forwards};
		for (int i = 0; i < positions.length; i++) {
			int taken = 0;
			for (Map<String, Object> player : objs(team, "players")) {
				if (taken < wanted[i] && str(player, "position").equals(positions[i])) {
					out.add(player);
					taken++;
				}
			}
		}
		return out;
	}

	// ------------------------------------------------------------------ favourites

	/** get_update_favoritos: teams, competitions (old ids, comma separated). Their new ids. */
	Map<String, Object> favourites(Map<String, String> p) {
		Map<String, Object> map = Data.obj(data.extras, "favourites");
		List<Object> teamsOut = new ArrayList<>(), compsOut = new ArrayList<>();
		Set<String> seen = new HashSet<>();
		for (String old : ids(p.get("teams"))) {
			Map<String, Object> team = data.teams.get(str(Data.obj(map, "teams"), old));
			if (team == null || !seen.add("t" + old)) {
				continue;
			}
			String parent = "";
			for (Map<String, Object> c : data.competitions) {
				if (parent.isEmpty() && list(c.get("teams")).contains(str(team, "_id"))) {
					parent = str(c, "_id");
				}
			}
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("oldID", old);
			item.put("newID", str(team, "_id"));
			item.put("name", str(team, "team-name"));
			item.put("parent", parent);
			item.put("logo", data.teamLogo(str(team, "_id")));
			teamsOut.add(item);
		}
		for (String old : ids(p.get("competitions"))) {
			Map<String, Object> c = data.competition(str(Data.obj(map, "competitions"), old));
			if (c == null || !seen.add("c" + old)) {
				continue;
			}
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("oldID", old);
			item.put("newID", str(c, "_id"));
			item.put("name", str(c, "competition-name"));
			item.put("logo", str(c, "competition-logo-url"));
			compsOut.add(item);
		}
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("teams", teamsOut);
		out.put("competitions", compsOut);
		return out;
	}
}
