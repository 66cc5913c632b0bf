package stubserver;

import static stubserver.Data.ids;
import static stubserver.Data.list;
import static stubserver.Data.num;
import static stubserver.Data.obj;
import static stubserver.Data.objs;
import static stubserver.Data.str;

import java.text.Normalizer;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's remote services (see StandInServer): the configuration, news,
 * galleries, the video feed, programs, the TV schedule, the poll and the apps list, each worked out
 * from the request and the data set. Votes are counted in memory for as long as the server runs.
 */
final class Content {

	static final int NEWS_PAGE = 8;
	static final String CONFIG_URL = "https://ws.streaming-config.example/get_config";

	private final Data data;
	private final Map<String, Integer> votes = new HashMap<>();

	Content(Data data) {
		this.data = data;
		for (Map<String, Object> poll : objs(data.extras, "polls")) {
			for (Map<String, Object> answer : objs(poll, "answers")) {
				votes.put(str(poll, "Code") + "/" + str(answer, "Id"), num(answer.get("votes")));
			}
		}
	}

	// ------------------------------------------------------------------ configuration

	/**
	 * get_config: lang, devices, ver, app-name. The services of the app named, the country, the
	 * featured competition, the ad settings for the device and the update data.
	 */
	Map<String, Object> config(Map<String, String> p) {
		Map<String, Object> out = new LinkedHashMap<>();
		Map<String, Object> cfg = data.config;
		if (!str(cfg, "app-name").equals(p.getOrDefault("app-name", ""))) {
			out.put("error", "aplicación desconocida");
			return out;
		}
		String lang = data.lang(p.get("lang"));
		List<Object> services = new ArrayList<>();
		for (Map<String, Object> s : objs(cfg, "url-services")) {
			Map<String, Object> item = new LinkedHashMap<>(s);
			item.put("url", str(s, "url").replace("{lang}", lang));
			services.add(item);
		}
		out.put("url-services", services);
		out.put("country-code", List.of(str(data.country, "code")));
		Map<String, Object> c = data.competition(str(cfg, "competition"));
		Map<String, Object> comp = new LinkedHashMap<>();
		comp.put("_id", str(c, "_id"));
		comp.put("competition-parameters", str(c, "competition-parameters"));
		comp.put("competition-logo-url", str(c, "competition-logo-url"));
		comp.put("competition-name", str(c, "competition-name"));
		comp.put("competition-slug", str(c, "competition-slug"));
		comp.put("competition-ad-name", str(c, "competition-dfp"));
		out.put("competition", comp);
		Map<String, Object> dfp = obj(cfg, "dfp");
		Map<String, Object> device = obj(dfp, p.getOrDefault("devices", ""));
		out.put("dfp", device != null ? device : obj(dfp, "android_phone"));
		out.put("site-id", str(cfg, "site-id"));
		out.put("app-name", str(cfg, "app-name"));
		out.put("update-app-data", obj(cfg, "update-app-data"));
		return out;
	}

	/** The debug configuration (debug-config.example): lang. What the app shows in its debug panel. */
	List<Object> debugConfig(Map<String, String> p) {
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("country_code", str(data.country, "code"));
		item.put("country_name", str(data.country, "country-name"));
		item.put("lang", data.lang(p.get("lang")));
		item.put("url", CONFIG_URL);
		item.put("site_id", str(data.config, "site-id"));
		item.put("app_name", str(data.config, "app-name"));
		return List.of(item);
	}

	// ------------------------------------------------------------------ news and galleries

	/**
	 * get_news and get_news_by_tags: country_code, way, param, category. News of the country
	 * published by now, those whose categories or tags name one of the comma-separated category
	 * terms when given. Without a way, the newest page; "down" pages to news older than param,
	 * "up" to news newer than it, nearest first.
	 */
	List<Object> news(Map<String, String> p, long now) {
		List<Object> out = new ArrayList<>();
		if (!str(data.country, "code").equalsIgnoreCase(p.getOrDefault("country_code", ""))) {
			return out;
		}
		List<String> terms = ids(p.get("category"));
		List<Map<String, Object>> chosen = new ArrayList<>();
		for (Map<String, Object> n : data.news) {
			if (data.dated(n) <= now && (terms.isEmpty() || Data.tagged(n, terms))) {
				chosen.add(n);
			}
		}
		Comparator<Map<String, Object>> byDate = Comparator.comparingLong(data::dated);
		String way = p.getOrDefault("way", "");
		Long at = p.containsKey("param") ? instant(p.get("param")) : null;
		if (at != null && way.equals("up")) {
			chosen.removeIf(n -> data.dated(n) <= at);
			chosen.sort(byDate);
		} else {
			if (at != null && way.equals("down")) {
				chosen.removeIf(n -> data.dated(n) >= at);
			}
			chosen.sort(byDate.reversed());
		}
		for (Map<String, Object> n : chosen.subList(0, Math.min(NEWS_PAGE, chosen.size()))) {
			out.add(article(n));
		}
		return out;
	}

	/** A paging date: an ISO instant, as the app's items carry it; anything else is no date. */
	static Long instant(String value) {
		try {
			return Instant.parse(value.trim()).toEpochMilli();
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	/** get_news_by_guid: country_code, guid. The article, alone in an array. */
	List<Object> newsByGuid(Map<String, String> p, long now) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> n : data.news) {
			if (str(n, "guid").equals(p.getOrDefault("guid", "")) && data.dated(n) <= now
					&& str(data.country, "code").equalsIgnoreCase(p.getOrDefault("country_code", ""))) {
				out.add(article(n));
			}
		}
		return out;
	}

	private Map<String, Object> article(Map<String, Object> n) {
		String date = Data.ISO.format(Instant.ofEpochMilli(data.dated(n)));
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("_id", "id-" + str(n, "guid"));
		item.put("guid", str(n, "guid"));
		item.put("code", str(n, "guid"));
		item.put("title", str(n, "title"));
		item.put("title_seo", Data.lower(Normalizer.normalize(str(n, "title"), Normalizer.Form.NFD).replaceAll("\\p{M}", "")).replaceAll("[^a-z0-9]+", "-"));
		item.put("description", str(n, "description"));
		item.put("date", date);
		item.put("pubDate", date);
		item.put("type", str(n, "type"));
		item.put("place", str(n, "place"));
		item.put("image", Data.IMG + str(n, "image"));
		item.put("author", str(n, "author"));
		item.put("AuthorInfo", Map.of("title", str(n, "author")));
		item.put("visits", "0");
		item.put("categories", Map.of("category", list(n.get("categories"))));
		item.put("tags", Map.of("tag", list(n.get("tags"))));
		item.put("gallery", Map.of("values", Map.of("gallery_code", list(n.get("gallery")))));
		item.put("video", Map.of("values", Map.of("video", list(n.get("video")))));
		item.put("body", str(n, "body"));
		item.put("__v", 0);
		return item;
	}

	/** get_gallery_by_guid: guid. The gallery, alone in an array. */
	List<Object> gallery(Map<String, String> p, long now) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> g : data.galleries) {
			if (!str(g, "guid").equals(p.getOrDefault("guid", "")) || data.dated(g) > now) {
				continue;
			}
			String date = Data.ISO.format(Instant.ofEpochMilli(data.dated(g)));
			List<Object> images = new ArrayList<>();
			for (Object entry : list(g.get("image"))) {
				List<Object> image = list(entry);
				Map<String, Object> item = new LinkedHashMap<>();
				item.put("image_path", image.get(0).toString());
				item.put("epigraph", image.get(1).toString());
				images.add(item);
			}
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("_id", "id-" + str(g, "guid"));
			item.put("guid", str(g, "guid"));
			item.put("title", str(g, "title"));
			item.put("description", str(g, "description"));
			item.put("date", date);
			item.put("pubDate", date);
			item.put("imagePath", "http://img.deportes.example/galerias/");
			item.put("thumbnails", Map.of("thumbPath", List.of("mini/")));
			item.put("default_image", list(list(g.get("image")).get(0)).get(0).toString());
			item.put("image", images);
			item.put("categories", Map.of("category", list(g.get("categories"))));
			item.put("tags", Map.of("tag", list(g.get("tags"))));
			item.put("__v", 0);
			out.add(item);
		}
		return out;
	}

	/** The video feed entry of one video id (feed.calbeto.com/f/flac/FSLAT_ALL/ID?form=json). */
	Map<String, Object> videoFeed(String id) {
		Map<String, Object> v = data.video(id);
		if (v == null) {
			return null;
		}
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("id", str(v, "id"));
		out.put("title", str(v, "title"));
		Map<String, Object> content = new LinkedHashMap<>();
		content.put("plfile$url", Data.MEDIA + str(v, "file"));
		content.put("plfile$format", "MPEG4");
		out.put("media$content", List.of(content));
		List<Object> thumbs = new ArrayList<>();
		for (Object entry : list(v.get("thumbs"))) {
			List<Object> thumb = list(entry);
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("plfile$url", Data.IMG + thumb.get(0));
			item.put("plfile$width", thumb.get(1).toString());
			item.put("plfile$height", String.valueOf(num(thumb.get(1)) * 9 / 16));
			thumbs.add(item);
		}
		out.put("media$thumbnails", thumbs);
		return out;
	}

	// ------------------------------------------------------------------ programs and TV schedule

	/** programs: the programs as an RSS channel. */
	Map<String, Object> programs() {
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> prog : objs(data.extras, "programs")) {
			Map<String, Object> item = new LinkedHashMap<>();
			for (String key : new String[] {"title", "description", "synopsis", "available_look", "video_look", "show_news", "Hashtag"}) {
				item.put(key, str(prog, key));
			}
			item.put("Thumbnail", Data.IMG + str(prog, "image"));
			item.put("Background", Data.IMG + str(prog, "image"));
			item.put("guid", Map.of("#text", str(prog, "id"), "@isPermaLink", "false"));
			items.add(item);
		}
		Map<String, Object> channel = new LinkedHashMap<>();
		channel.put("title", "Programas");
		channel.put("item", items);
		return Map.of("rss", Map.of("channel", channel));
	}

	/**
	 * schedule_tv: countryCode, networkId, days. The grid of each day from today on, shows one
	 * after another from the grid start to midnight. Each channel key runs the shows in its own
	 * order, turned by a number drawn from the key; the show on air now is marked.
	 */
	Map<String, Object> schedule(Map<String, String> p, long now) {
		List<Object> days = new ArrayList<>();
		String network = p.getOrDefault("networkId", "");
		if (str(data.country, "code").equalsIgnoreCase(p.getOrDefault("countryCode", "")) && !network.isEmpty()) {
			List<Map<String, Object>> shows = objs(data.extras, "shows");
			int turn = network.chars().sum();
			int count = Math.max(1, Math.min(14, Integer.parseInt(p.getOrDefault("days", "7").trim())));
			String[] gridStart = str(data.extras, "grid-start").split(":");
			int first = Integer.parseInt(gridStart[0]) * 60 + Integer.parseInt(gridStart[1]);
			LocalDate today = data.local(now).toLocalDate();
			int nowMinute = data.local(now).getHour() * 60 + data.local(now).getMinute();
			for (int d = 0; d < count; d++) {
				String isodate = today.plusDays(d).format(Data.DAY);
				List<Object> day = new ArrayList<>();
				for (int t = first, k = 0; t < 1440; k++) {
					Map<String, Object> show = shows.get(Math.floorMod(turn + d + k, shows.size()));
					int end = Math.min(1440, t + num(show.get("minutes")));
					Map<String, Object> item = new LinkedHashMap<>();
					item.put("start_time", String.format("%02d:%02d", t / 60, t % 60));
					item.put("end_time", String.format("%02d:%02d", end / 60 % 24, end % 60));
					item.put("id_production", str(show, "id_production"));
					item.put("id_production_type", str(show, "id_production_type"));
					item.put("title_id", str(show, "id_production"));
					item.put("id_episode", isodate + String.format("%02d", k + 1));
					item.put("production_name", str(show, "production_name"));
					item.put("onNow", String.valueOf(d == 0 && nowMinute >= t && nowMinute < end));
					item.put("block", t < 720 ? "mañana" : t < 1140 ? "tarde" : "noche");
					item.put("isodate", isodate);
					item.put("version", "1");
					item.put("pgmchanges", "0");
					day.add(item);
					t = end;
				}
				Map<String, Object> item = new LinkedHashMap<>();
				item.put("isodate", isodate);
				item.put("show", day);
				days.add(item);
			}
		}
		Map<String, Object> root = new LinkedHashMap<>();
		root.put("networkId", network);
		root.put("shows", days);
		return Map.of("root", root);
	}

	// ------------------------------------------------------------------ poll

	/** votofox_question/COUNTRY_CODE/ENV/LANG: the polls open now for that country and environment. */
	synchronized List<Object> pollQuestion(String country, String env, String lang, long now) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> poll : objs(data.extras, "polls")) {
			if (!open(poll, now) || !str(poll, "country").equalsIgnoreCase(country) || !list(poll.get("env")).contains(env)) {
				continue;
			}
			String language = data.lang(lang);
			Map<String, Object> item = new LinkedHashMap<>();
			for (String key : new String[] {"_id", "Id", "Code", "Domain"}) {
				item.put(key, str(poll, key));
			}
			item.put("Enabled", "true");
			item.put("AvailableFrom", Data.ISO.format(Instant.ofEpochMilli(data.start + num(poll.get("from-days")) * 86400000L)));
			item.put("AvailableTo", Data.ISO.format(Instant.ofEpochMilli(data.start + num(poll.get("to-days")) * 86400000L)));
			item.put("__v", "0");
			Map<String, Object> question = new LinkedHashMap<>();
			question.put("Id", str(poll, "Id"));
			question.put("Text", str(obj(poll, "question"), language));
			question.put("Answers", answers(poll, language));
			item.put("Question", question);
			out.add(item);
		}
		return out;
	}

	private boolean open(Map<String, Object> poll, long now) {
		return now >= data.start + num(poll.get("from-days")) * 86400000L && now < data.start + num(poll.get("to-days")) * 86400000L;
	}

	/** Each answer with its votes and its share of all votes, in whole percent. */
	private List<Object> answers(Map<String, Object> poll, String language) {
		int total = 0;
		for (Map<String, Object> answer : objs(poll, "answers")) {
			total += votes.get(str(poll, "Code") + "/" + str(answer, "Id"));
		}
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> answer : objs(poll, "answers")) {
			int count = votes.get(str(poll, "Code") + "/" + str(answer, "Id"));
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("Id", str(answer, "Id"));
			item.put("Text", str(answer, language));
			item.put("Votes", String.valueOf(count));
			item.put("Percentage", String.valueOf(total == 0 ? 0 : Math.round(count * 100f / total)));
			out.add(item);
		}
		return out;
	}

	/** votofox_answers/POLL_CODE/ANSWER_ID: counts the vote while the poll is open. */
	synchronized Map<String, Object> vote(String code, String answerId, long now) {
		Map<String, Object> poll = new LinkedHashMap<>();
		poll.put("@succes", "0");
		for (Map<String, Object> p : objs(data.extras, "polls")) {
			String key = code + "/" + answerId;
			if (str(p, "Code").equals(code) && open(p, now) && votes.containsKey(key)) {
				votes.merge(key, 1, Integer::sum);
				poll.put("@succes", "1");
				poll.put("Code", code);
				poll.put("Answers", answers(p, "es"));
			}
		}
		return Map.of("poll", poll);
	}

	// ------------------------------------------------------------------ apps and pages

	/** apps: country_code, type, app-name. The other apps offered for that kind of device. */
	List<Object> apps(Map<String, String> p) {
		List<Object> out = new ArrayList<>();
		String device = p.getOrDefault("type", "");
		if (!str(data.country, "code").equalsIgnoreCase(p.getOrDefault("country_code", ""))) {
			return out;
		}
		List<Object> apps = new ArrayList<>();
		for (Map<String, Object> app : objs(data.extras, "apps")) {
			if (list(app.get("devices")).contains(device) && !str(app, "app-name").equals(p.getOrDefault("app-name", ""))) {
				Map<String, Object> item = new LinkedHashMap<>();
				item.put("appname", str(app, "appname"));
				item.put("applogo", Data.IMG + str(app, "logo"));
				item.put("applink", "http://img.deportes.example/tienda/" + str(app, "app-name"));
				apps.add(item);
			}
		}
		if (!apps.isEmpty()) {
			Map<String, Object> devices = new LinkedHashMap<>();
			devices.put("type", device);
			devices.put("apps", apps);
			out.add(Map.of("device", devices));
		}
		return out;
	}

	/** tou and privacy: the page's paragraphs in the language asked, as HTML. */
	String page(String name, String lang) {
		Map<String, Object> page = obj(obj(data.extras, "pages"), name);
		if (page == null) {
			return null;
		}
		List<Object> lines = list(page.get(data.lang(lang)));
		StringBuilder html = new StringBuilder("<h1>" + Widgets.esc(lines.get(0).toString()) + "</h1>");
		for (Object line : lines.subList(1, lines.size())) {
			html.append("<p>").append(Widgets.esc(line.toString())).append("</p>");
		}
		return Widgets.html(lines.get(0).toString(), html.toString());
	}
}
