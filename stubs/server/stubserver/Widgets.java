package stubserver;

import static stubserver.Data.list;
import static stubserver.Data.str;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's remote services (see StandInServer): the statistics widgets
 * the app shows in web views, as small HTML pages worked out from the data set: a competition's
 * standings from its final results, its leading scorers, a team's record and a player's line.
 */
final class Widgets {

	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
	private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
	private static final Map<String, String[]> WORDS = new LinkedHashMap<>();

	static {
		// Spanish, then Portuguese.
		WORDS.put("standings", new String[] {"Posiciones", "Classificação"});
		WORDS.put("scorers", new String[] {"Goleadores", "Artilheiros"});
		WORDS.put("team", new String[] {"Equipo", "Time"});
		WORDS.put("player", new String[] {"Jugador", "Jogador"});
		WORDS.put("played", new String[] {"PJ", "J"});
		WORDS.put("won", new String[] {"G", "V"});
		WORDS.put("drawn", new String[] {"E", "E"});
		WORDS.put("lost", new String[] {"P", "D"});
		WORDS.put("for", new String[] {"GF", "GP"});
		WORDS.put("against", new String[] {"GC", "GC"});
		WORDS.put("diff", new String[] {"DG", "SG"});
		WORDS.put("points", new String[] {"Pts", "Pts"});
		WORDS.put("goals", new String[] {"Goles", "Gols"});
		WORDS.put("yellow", new String[] {"Amarillas", "Amarelos"});
		WORDS.put("red", new String[] {"Rojas", "Vermelhos"});
		WORDS.put("results", new String[] {"Resultados", "Resultados"});
		WORDS.put("next", new String[] {"Próximo partido", "Próximo jogo"});
		WORDS.put("none", new String[] {"Sin datos", "Sem dados"});
		WORDS.put("number", new String[] {"Número", "Número"});
		WORDS.put("position", new String[] {"Puesto", "Posição"});
		WORDS.put("goalkeeper", new String[] {"Arquero", "Goleiro"});
		WORDS.put("defender", new String[] {"Defensor", "Zagueiro"});
		WORDS.put("midfielder", new String[] {"Mediocampista", "Meio-campista"});
		WORDS.put("forward", new String[] {"Delantero", "Atacante"});
	}

	private final Data data;
	private final Results results;

	Widgets(Data data) {
		this.data = data;
		this.results = new Results(data);
	}

	private String word(String key, String lang) {
		String[] w = WORDS.get(key);
		return w == null ? key : w[data.lang(lang).equals("pt") ? 1 : 0];
	}

	/** One team's line in a table of final results. */
	private static final class Line {
		final String team;
		int played, won, drawn, lost, goalsFor, against;

		Line(String team) {
			this.team = team;
		}

		int points() {
			return won * 3 + drawn;
		}
	}

	private Map<String, Line> table(Map<String, Object> c, long now) {
		Map<String, Line> lines = new LinkedHashMap<>();
		for (Map<String, Object> team : data.teamsOf(c)) {
			lines.put(str(team, "_id"), new Line(str(team, "_id")));
		}
		for (Map<String, Object> m : results.matchesOf(c)) {
			Data.State s = data.state(m, now);
			if (s.status.equals("final")) {
				add(lines.get(str(m, "home-team")), s.home, s.visit);
				add(lines.get(str(m, "visiting-team")), s.visit, s.home);
			}
		}
		return lines;
	}

	private static void add(Line line, int scored, int conceded) {
		line.played++;
		line.goalsFor += scored;
		line.against += conceded;
		if (scored > conceded) {
			line.won++;
		} else if (scored == conceded) {
			line.drawn++;
		} else {
			line.lost++;
		}
	}

	/** posiciones/COMPETITION_ID: the standings, by points, goal difference and goals scored. */
	String standings(String lang, String competitionId, long now) {
		Map<String, Object> c = data.competition(competitionId);
		if (c == null) {
			return null;
		}
		List<Line> lines = new ArrayList<>(table(c, now).values());
		lines.sort((a, b) -> a.points() != b.points() ? b.points() - a.points()
				: (a.goalsFor - a.against) != (b.goalsFor - b.against) ? (b.goalsFor - b.against) - (a.goalsFor - a.against)
				: a.goalsFor != b.goalsFor ? b.goalsFor - a.goalsFor : teamName(a.team).compareTo(teamName(b.team)));
		StringBuilder rows = new StringBuilder();
		int rank = 0;
		for (Line line : lines) {
			rows.append(row(String.valueOf(++rank), teamName(line.team), line.played, line.won, line.drawn, line.lost,
					line.goalsFor, line.against, line.goalsFor - line.against, line.points()));
		}
		String head = row("#", word("team", lang), word("played", lang), word("won", lang), word("drawn", lang), word("lost", lang),
				word("for", lang), word("against", lang), word("diff", lang), word("points", lang));
		String title = word("standings", lang) + " - " + str(c, "competition-name");
		return html(title, "<h1>" + esc(title) + "</h1><table>" + head + rows + "</table>");
	}

	/** goleadores/COMPETITION_ID: the players with goals in the competition's final results. */
	String leaders(String lang, String competitionId, long now) {
		Map<String, Object> c = data.competition(competitionId);
		if (c == null) {
			return null;
		}
		StringBuilder rows = new StringBuilder();
		int rank = 0;
		for (Map.Entry<String, Integer> e : results.scorers(c, now)) {
			rows.append(row(String.valueOf(++rank), str(data.players.get(e.getKey()), "player-name"),
					teamName(data.teamOfPlayer.get(e.getKey())), e.getValue()));
		}
		if (rank == 0) {
			rows.append("<tr><td colspan=\"4\">").append(esc(word("none", lang))).append("</td></tr>");
		}
		String title = word("scorers", lang) + " - " + str(c, "competition-name");
		return html(title, "<h1>" + esc(title) + "</h1><table>"
				+ row("#", word("player", lang), word("team", lang), word("goals", lang)) + rows + "</table>");
	}

	/** equipo/COMPETITION_ID/TEAM_ID: the team's record, its results and its next match. */
	String team(String lang, String competitionId, String teamId, long now) {
		Map<String, Object> c = data.competition(competitionId);
		Line line = c == null ? null : table(c, now).get(teamId);
		if (line == null) {
			return null;
		}
		StringBuilder body = new StringBuilder("<h1>" + esc(teamName(teamId)) + "</h1><p>" + esc(str(c, "competition-name")) + "</p><table>");
		body.append(row(word("played", lang), word("won", lang), word("drawn", lang), word("lost", lang), word("for", lang),
				word("against", lang), word("points", lang)));
		body.append(row(line.played, line.won, line.drawn, line.lost, line.goalsFor, line.against, line.points())).append("</table>");
		body.append("<h2>").append(esc(word("results", lang))).append("</h2><table>");
		Map<String, Object> next = null;
		for (Map<String, Object> m : results.matchesOf(c)) {
			if (!Results.plays(m, teamId)) {
				continue;
			}
			Data.State s = data.state(m, now);
			if (s.status.equals("final")) {
				body.append(row(data.local(data.kickoff(m)).format(DATE), teamName(str(m, "home-team")),
						s.home + " - " + s.visit, teamName(str(m, "visiting-team"))));
			} else if (!Data.played(s) && (next == null || data.kickoff(m) < data.kickoff(next))) {
				next = m;
			}
		}
		body.append("</table>");
		if (next != null) {
			body.append("<h2>").append(esc(word("next", lang))).append("</h2><p>")
					.append(esc(teamName(str(next, "home-team")) + " - " + teamName(str(next, "visiting-team"))))
					.append(", ").append(esc(data.local(data.kickoff(next)).format(DATE_TIME)))
					.append("</p>");
		}
		return html(teamName(teamId), body.toString());
	}

	/** jugador/COMPETITION_ID/PLAYER_ID: the player's matches, goals and cards in the competition. */
	String player(String lang, String competitionId, String playerId, long now) {
		Map<String, Object> c = data.competition(competitionId);
		Map<String, Object> player = data.players.get(playerId);
		if (c == null || player == null) {
			return null;
		}
		String teamId = data.teamOfPlayer.get(playerId);
		int played = 0, goals = 0, yellow = 0, red = 0;
		for (Map<String, Object> m : results.matchesOf(c)) {
			Data.State s = data.state(m, now);
			if (!s.status.equals("final") || !Results.plays(m, teamId)) {
				continue;
			}
			boolean home = str(m, "home-team").equals(teamId);
			Set<String> onField = new HashSet<>();
			for (Map<String, Object> p : Results.starters(data.teams.get(teamId), list(m.get("formation")).get(home ? 0 : 1).toString())) {
				onField.add(str(p, "_id"));
			}
			for (List<Object> play : s.plays) {
				String event = play.get(1).toString();
				if (play.size() > 3 && play.get(3).equals(playerId)) {
					if (event.equals("substitution")) {
						onField.add(playerId);
					}
					goals += event.equals("goal") || event.equals("penalti-ok") ? 1 : 0;
					yellow += event.equals("yellow-card") ? 1 : 0;
					red += event.equals("red-card") ? 1 : 0;
				}
			}
			played += onField.contains(playerId) ? 1 : 0;
		}
		String name = str(player, "player-name");
		String body = "<h1>" + esc(name) + "</h1><p>" + esc(teamName(teamId) + " - " + str(c, "competition-name")) + "</p><table>"
				+ row(word("number", lang), word("position", lang), word("played", lang), word("goals", lang), word("yellow", lang), word("red", lang))
				+ row(str(player, "player-number"), word(str(player, "position"), lang), played, goals, yellow, red) + "</table>";
		return html(name, body);
	}

	private String teamName(String teamId) {
		return str(data.teams.get(teamId), "team-name");
	}

	private static String row(Object... cells) {
		StringBuilder out = new StringBuilder("<tr>");
		for (Object cell : cells) {
			out.append("<td>").append(esc(String.valueOf(cell))).append("</td>");
		}
		return out.append("</tr>").toString();
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>"
				+ "<style>body{font-family:sans-serif;margin:8px}table{border-collapse:collapse;width:100%}"
				+ "td{border-bottom:1px solid #ccc;padding:4px}tr:first-child{font-weight:bold}</style></head><body>"
				+ body + "</body></html>";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
