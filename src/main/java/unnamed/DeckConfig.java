/*
 * Builds the immutable deck settings snapshot that the rest of the app reads through the volatile
 * current field. reloadDeck reads the deck_json preference and hands it to parseDeck, which first
 * builds defaultDeck() so that every missing, mistyped or out-of-range value falls back to the
 * built-in value. Each section is then read through the opt* helpers, which accept a null section,
 * clamp numbers, cut strings to a length and check choices against a fixed list. Lists and the
 * surface map have their own capped, de-duplicating parsers. Any exception inside parseDeck yields
 * the built-in deck, so parseDeck never returns null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Immutable deck configuration snapshot, parsed defensively from JSON. */
public final class DeckConfig 
{
    /** True when built from the stored deck rather than the built-in one. */
    public final boolean fromConfig;

	/**
	 * Read as a long and cast to int, with no range check; it is 1 when missing or not a number.
	 */
	public final int version;

	/* ── quiet ────────────────────────────────────────────── */
	public final long stallIndicatorDelayMs;
	/** Ready splash: first / every / never. */
	public final String readySplash;

	/* ── startup / door / focus ───────────────────────────── */
	/** Home mode: respect_pref / always_home / always_restore. */
	public final String homeMode;
	/** Landing focus: rail_home / page. */
	public final String landingFocus;
	/** Chain mode: push / reset. */
	public final String chainMode;
	/** Lower-cased, de-duplicated rail keys (at most 16); empty when not set. */
	public final List<String> railOrder;

	/* ── search ───────────────────────────────────────────── */
	public final boolean fuzzyEnabled;
	/**
	 * parseDeck clamps this to 0..3.
	 */
	public final int fuzzyMaxDistShort;
	/**
	 * parseDeck clamps this to 0..4.
	 */
	public final int fuzzyMaxDistLong;

	/* ── texts ────────────────────────────────────────────── */
	public final String loadingCaption;

	/* ── press ────────────────────────────────────────────── */
	public final long popupAfterMs;
	/**
	 * parseDeck clamps this to 6000..45000 ms.
	 */
	public final long popupTimeboxMs;
	/**
	 * parseDeck clamps this to 60000..3600000 ms, one minute to one hour.
	 */
	public final long longPauseMs;

	/* ── otto ─────────────────────────────────────────────── */
	public final boolean fetchCompanion;
	public final boolean picksEnabled;

	/* ── otto.resident ────────────────────────────────────── */
	public final boolean residentEnabled;
	/**
	 * parseDeck clamps this to 4000..120000 ms.
	 */
	public final long dwellMs;
	/**
	 * Same 4000 ms floor as dwellMs, but the ceiling is 240000 ms, twice as high.
	 */
	public final long kidsDwellMs;
	/**
	 * parseDeck clamps this to 1..6.
	 */
	public final int backouts;
	/**
	 * parseDeck clamps this to 10000..600000 ms.
	 */
	public final long backoutWindowMs;
	/**
	 * parseDeck clamps this to 1..6.
	 */
	public final int waveoffSessionLimit;
	/**
	 * parseDeck clamps this to 30000..3600000 ms.
	 */
	public final long cooldownMs;
	/** Surface name → topic id; built-in defaults, overridden by the deck. */
	public final Map<String, String> topicBySurface;

	/* ── help ─────────────────────────────────────────────── */
	public final boolean helpEnabled;
	public final boolean kidsSimple;
	/**
	 * At most 12 topics, each with a non-empty id and title and at most 8 steps; empty when not
	 * set.
	 */
	public final List<Topic> topics;

	/* ── tuning / loading ─────────────────────────────────── */
	public final boolean tuningEnabled;
	/**
	 * This field and the two below it are cut to at most 40 characters when parsed.
	 */
	public final String tuningLabel;
	public final String tuningLoader;
	public final String loadingStyle;

	/** Icon set: infinite / classic. */
	public final String iconSet;

	/** Facts URL (at most 300 chars). */
	public final String factsUrl;
	/** Minimum confidence, clamped to [0, 1]. */
	public final double minConfidence;

	/* ── resident triggers ────────────────────────────────── */
	public final boolean dwellTrigger;
	/**
	 * These three triggers default to true in the built-in deck; only the dwell trigger is off by
	 * default.
	 */
	public final boolean backoutsTrigger;
	public final boolean fetchCancelTrigger;
	public final boolean thrashTrigger;

	/* ── thrash ───────────────────────────────────────────── */
	public final int thrashEvents;
	/**
	 * parseDeck clamps this to 10000..300000 ms, and thrashEvents to 3..20.
	 */
	public final long thrashWindowMs;

	/* ── dismiss / auto-dismiss ───────────────────────────── */
	public final long autodismissMs;
	/** dismiss_quiet_hours converted to milliseconds. */
	public final long dismissQuietMs;

	/** The screensaver values are accepted but not kept. */
	public DeckConfig(int version, long stallIndicatorDelayMs, String readySplash, String homeMode,
			String landingFocus, String chainMode, List<String> railOrder, boolean fuzzyEnabled,
			int fuzzyMaxDistShort, int fuzzyMaxDistLong, String loadingCaption, boolean fromConfig,
			long popupAfterMs, long popupTimeboxMs, long longPauseMs, boolean fetchCompanion,
			boolean picksEnabled, boolean helpEnabled, boolean kidsSimple, List<Topic> topics,
			boolean screensaverEnabled, long screensaverTimeoutMs, String screensaverTemplate,
			String screensaverMessage, String screensaverWeatherLine, String iconSet, String factsUrl,
			double minConfidence, boolean residentEnabled, long dwellMs, long kidsDwellMs, int backouts,
			long backoutWindowMs, int waveoffSessionLimit, long cooldownMs, Map<String, String> topicBySurface,
			boolean tuningEnabled, String tuningLabel, String tuningLoader, String loadingStyle,
			boolean dwellTrigger, boolean backoutsTrigger, boolean fetchCancelTrigger, boolean thrashTrigger,
			int thrashEvents, long thrashWindowMs, long autodismissMs, long dismissQuietMs) {
		// Each argument is stored as given, with no copy. The unmodifiable railOrder and topics
		// lists come from parseRailOrder and parseTopics, not from this constructor.
		this.version = version;
		this.stallIndicatorDelayMs = stallIndicatorDelayMs;
		this.readySplash = readySplash;
		this.homeMode = homeMode;
		this.landingFocus = landingFocus;
		this.chainMode = chainMode;
		this.railOrder = railOrder;
		this.fuzzyEnabled = fuzzyEnabled;
		this.fuzzyMaxDistShort = fuzzyMaxDistShort;
		this.fuzzyMaxDistLong = fuzzyMaxDistLong;
		this.loadingCaption = loadingCaption;
		this.fromConfig = fromConfig;
		this.popupAfterMs = popupAfterMs;
		this.popupTimeboxMs = popupTimeboxMs;
		this.longPauseMs = longPauseMs;
		this.fetchCompanion = fetchCompanion;
		this.picksEnabled = picksEnabled;
		this.helpEnabled = helpEnabled;
		this.kidsSimple = kidsSimple;
		this.topics = topics;
		this.iconSet = iconSet;
		this.factsUrl = factsUrl;
		this.minConfidence = minConfidence;
		this.residentEnabled = residentEnabled;
		this.dwellMs = dwellMs;
		this.kidsDwellMs = kidsDwellMs;
		this.backouts = backouts;
		this.backoutWindowMs = backoutWindowMs;
		this.waveoffSessionLimit = waveoffSessionLimit;
		this.cooldownMs = cooldownMs;
		this.topicBySurface = topicBySurface;
		this.tuningEnabled = tuningEnabled;
		this.tuningLabel = tuningLabel;
		this.tuningLoader = tuningLoader;
		this.loadingStyle = loadingStyle;
		this.dwellTrigger = dwellTrigger;
		this.backoutsTrigger = backoutsTrigger;
		this.fetchCancelTrigger = fetchCancelTrigger;
		this.thrashTrigger = thrashTrigger;
		this.thrashEvents = thrashEvents;
		this.thrashWindowMs = thrashWindowMs;
		this.autodismissMs = autodismissMs;
		this.dismissQuietMs = dismissQuietMs;
	}

    /** Built-in fallback deck. */
	public static DeckConfig defaultDeck() {
		// The shared empty lists mean no rail order and no help topics.
		List<String> emptyRail = Collections.emptyList();

		List<Topic> emptyTopics = Collections.emptyList();

		// Insertion order is kept, so parseTopicBySurface, which copies this map, lists these
		// three surfaces first.
		Map<String, String> topicBySurface = new LinkedHashMap<>();
		topicBySurface.put("DetailPage", "find");
		topicBySurface.put("GuidePage", "livetv");
		topicBySurface.put("RecordingsPage", "record");
		// Arguments follow the constructor's parameter order and match the values in the JSON
		// literal used by reloadDeck and current. 21600000 is dismiss_quiet_hours 6 times 3600000,
		// and the five screensaver values are passed only to be dropped.
		return new DeckConfig(
				1, 10000, "first",
				"respect_pref", "rail_home", "push",
				emptyRail,
				true, 1, 2,
				"",
				false,
				1500, 20000, 600000,
				true, true,
				true, true, emptyTopics,
				true, 300000, "clock", "", "",
				"infinite",
				"",
				0.7,
				true, 12000, 24000, 3, 90000, 2, 180000, topicBySurface,
				false, "TUNING IN…", "", "",
				false, true, true, true,
				6, 45000, 20000, 21600000);
	}

    /** Reloads the deck from preferences; on failure the previous snapshot stays. */
	public static synchronized void reloadDeck(Context context) {
		// An exception from opening or reading the preference store lands in the catch below and
		// leaves current unchanged. A malformed deck_json does not reach that catch: parseDeck
		// handles its own errors and returns the built-in deck, which then replaces current.
		try {
			SharedPreferences prefs = AccessPolicy.open(context.getApplicationContext(), "ztv_mgmt_secure", "ztv_mgmt")
					.prefs;
			String raw = prefs.getString("deck_json", "");
			// A null preference value is treated like an empty one.
			if (raw == null) raw = "";
			// A blank stored deck parses the built-in JSON with fromConfig false, so current
			// reports that no stored deck is in use. This path returns before the log line.
			if (raw.trim().isEmpty()) {
				current = parseDeck("{\"version\":1,\"quiet\":{\"stall_indicator_delay_ms\":10000,\"ready_splash\":\"first\"},"
						+ "\"startup\":{\"home\":\"respect_pref\",\"landing_focus\":\"rail_home\"},"
						+ "\"door\":{\"chain\":\"push\"},"
						+ "\"focus\":{\"rail_order\":[]},"
						+ "\"search\":{\"fuzzy_enabled\":true,\"fuzzy_max_dist_short\":1,\"fuzzy_max_dist_long\":2},"
						+ "\"texts\":{\"loading_caption\":\"\"},"
						+ "\"press\":{\"popup_after_ms\":1500,\"popup_timebox_ms\":20000,\"long_pause_ms\":600000},"
						+ "\"otto\":{\"fetch_companion\":true,\"picks_enabled\":true,"
						+ "\"resident\":{\"enabled\":true,\"dwell_ms\":12000,\"kids_dwell_ms\":24000,\"backouts\":3,"
						+ "\"backout_window_ms\":90000,\"waveoff_session_limit\":2,\"cooldown_ms\":180000,"
						+ "\"triggers\":{\"dwell\":false,\"backouts\":true,\"fetch_cancel\":true,\"thrash\":true},"
						+ "\"thrash_events\":6,\"thrash_window_ms\":45000,\"autodismiss_ms\":20000,"
						+ "\"dismiss_quiet_hours\":6,"
						+ "\"topic_by_surface\":{\"DetailPage\":\"find\",\"GuidePage\":\"livetv\","
						+ "\"RecordingsPage\":\"record\"}}},"
						+ "\"tuning\":{\"enabled\":false,\"label\":\"TUNING IN…\",\"loader\":\"\"},"
						+ "\"loading\":{\"style\":\"\"},"
						+ "\"help\":{\"enabled\":true,\"kids_simple\":true,\"topics\":[]},"
						+ "\"screensaver\":{\"enabled\":true,\"timeout_ms\":300000,\"template\":\"clock\","
						+ "\"message\":\"\",\"weather_line\":\"\"},"
						+ "\"icons\":{\"set\":\"infinite\"},"
						+ "\"breaks\":{\"facts_url\":\"\",\"min_confidence\":0.7}}"
						, false);
				return;
			}
			// Only a non-blank stored deck is parsed with fromConfig true. If that parse fails,
			// the result is defaultDeck() with fromConfig false, and the log line shows that.
			current = parseDeck(raw, true);
			Log.i("ZTV-DECK", "deck applied (config=" + current.fromConfig
					+ ", version=" + current.version + ")");
		} catch (Exception e) {
			Log.w("ZTV-DECK", "deck reload failed; keeping previous snapshot", e);
		}
	}

    /** Parses a deck; any failure yields the built-in fallback deck. */
	public static DeckConfig parseDeck(String raw, boolean fromConfig) {
		// fb supplies the fallback for each field, so a deck such as {"press":{}} yields the
		// built-in press timings.
		DeckConfig fb = defaultDeck();
		try {
			// If parsing, or reading the root as an object, throws, the outer catch returns
			// defaultDeck().
			JsonObject root = WidgetFactory.parseJson(raw).getAsJsonObject();
			int version = (int) optLong(root, "version", 1);

			// optObject gives null for a missing or non-object section, and every opt* helper
			// returns its default for a null object. An absent section therefore gives all of its
			// fields their fallback values.
			JsonObject quiet = optObject(root, "quiet");
			JsonObject startup = optObject(root, "startup");
			JsonObject door = optObject(root, "door");
			JsonObject focus = optObject(root, "focus");
			JsonObject search = optObject(root, "search");
			JsonObject texts = optObject(root, "texts");
			JsonObject press = optObject(root, "press");
			JsonObject otto = optObject(root, "otto");
			JsonObject help = optObject(root, "help");
			JsonObject screensaver = optObject(root, "screensaver");
			JsonObject icons = optObject(root, "icons");
            JsonObject breaks = optObject(root, "breaks");
			// resident sits inside otto, and triggers inside resident; a missing otto makes both
			// null.
			JsonObject resident = optObject(otto, "resident");
			JsonObject triggers = optObject(resident, "triggers");
			JsonObject tuning = optObject(root, "tuning");
			JsonObject loading = optObject(root, "loading");

			// Example: 500 becomes 1000 and 300000 becomes 120000.
			long stallIndicatorDelayMs = clamp(optLong(quiet, "stall_indicator_delay_ms", fb.stallIndicatorDelayMs), 1000, 120000);
			// Matching is exact and case-sensitive, so "Every" falls back to fb's "first".
			String readySplash = optChoice(quiet, "ready_splash", fb.readySplash, "first", "every", "never");

			String homeMode = optChoice(startup, "home", fb.homeMode, "respect_pref", "always_home", "always_restore");
			String landingFocus = optChoice(startup, "landing_focus", fb.landingFocus, "rail_home", "page");
			String chainMode = optChoice(door, "chain", fb.chainMode, "push", "reset");
			// railOrder, topics and topicBySurface have their own parsers, which catch their own
			// errors and fall back on their own.
			List<String> railOrder = parseRailOrder(focus);

			boolean fuzzyEnabled = optBoolean(search, "fuzzy_enabled", fb.fuzzyEnabled);
			// The value is cast to int, then clamped; for example, 5 becomes 3.
			int fuzzyMaxDistShort = (int) clamp((int) optLong(search, "fuzzy_max_dist_short", fb.fuzzyMaxDistShort), 0, 3);
			int fuzzyMaxDistLong = (int) clamp((int) optLong(search, "fuzzy_max_dist_long", fb.fuzzyMaxDistLong), 0, 4);

			// A longer caption is cut to its first 80 characters rather than rejected.
			String loadingCaption = optString(texts, "loading_caption", fb.loadingCaption, 80);

			long popupAfterMs = clamp(optLong(press, "popup_after_ms", fb.popupAfterMs), 400, 5000);
			long popupTimeboxMs = clamp(optLong(press, "popup_timebox_ms", fb.popupTimeboxMs), 6000, 45000);
			long longPauseMs = clamp(optLong(press, "long_pause_ms", fb.longPauseMs), 60000, 3600000);

			boolean fetchCompanion = optBoolean(otto, "fetch_companion", fb.fetchCompanion);
			boolean picksEnabled = optBoolean(otto, "picks_enabled", fb.picksEnabled);

			boolean helpEnabled = optBoolean(help, "enabled", fb.helpEnabled);
			boolean kidsSimple = optBoolean(help, "kids_simple", fb.kidsSimple);
			List<Topic> topics = parseTopics(help);

			// The screensaver fields use literal defaults because DeckConfig keeps no screensaver
			// values to take them from.
			boolean screensaverEnabled = optBoolean(screensaver, "enabled", true);
			long screensaverTimeoutMs = clamp(optLong(screensaver, "timeout_ms", 300000L), 30000L, 1800000L);
			// Only these seven templates are accepted; anything else gives "clock".
			String screensaverTemplate = optChoice(screensaver, "template", "clock",
					"clock", "slideshow", "cinema", "message",
					"seasonal", "night", "world");
			String screensaverMessage = optString(screensaver, "message", "", 120);
			String screensaverWeatherLine = optString(screensaver, "weather_line", "", 120);

			String iconSet = optChoice(icons, "set", fb.iconSet, "infinite", "classic");
			String factsUrl = optString(breaks, "facts_url", fb.factsUrl, 300);

			// The default is the literal 0.7, not fb. A value that getAsDouble rejects is
			// swallowed by the catch; 1.5 becomes 1.0 and -0.2 becomes 0.0.
			double minConfidence = 0.7;
			try {
				if (breaks != null && breaks.members.containsKey("min_confidence")
						&& breaks.get("min_confidence") instanceof JsonPrimitive) {
					minConfidence = Math.max(0.0, Math.min(1.0, breaks.get("min_confidence").getAsDouble()));
				}
			} catch (Exception ignored) {
				/* type mismatch → default */
			}

			boolean residentEnabled = optBoolean(resident, "enabled", fb.residentEnabled);
			long dwellMs = clamp(optLong(resident, "dwell_ms", fb.dwellMs), 4000, 120000);
			long kidsDwellMs = clamp(optLong(resident, "kids_dwell_ms", fb.kidsDwellMs), 4000, 240000);
			int backouts = (int) clamp((int) optLong(resident, "backouts", fb.backouts), 1, 6);
			long backoutWindowMs = clamp(optLong(resident, "backout_window_ms", fb.backoutWindowMs), 10000, 600000);
			int waveoffSessionLimit = (int) clamp((int) optLong(resident, "waveoff_session_limit", fb.waveoffSessionLimit), 1, 6);
			long cooldownMs = clamp(optLong(resident, "cooldown_ms", fb.cooldownMs), 30000, 3600000);
			// Entries from the deck are merged over fb's surface map; see parseTopicBySurface.
			Map<String, String> topicBySurface = parseTopicBySurface(resident, fb.topicBySurface);

            boolean tuningEnabled = optBoolean(tuning, "enabled", fb.tuningEnabled);
            String tuningLabel = optString(tuning, "label", fb.tuningLabel, 40);
            String tuningLoader = optString(tuning, "loader", fb.tuningLoader, 40);
            String loadingStyle = optString(loading, "style", fb.loadingStyle, 40);

			// triggers is null when either the resident or the triggers section is absent, and
			// then all four flags take fb's values.
			boolean dwellTrigger = optBoolean(triggers, "dwell", fb.dwellTrigger);
			boolean backoutsTrigger = optBoolean(triggers, "backouts", fb.backoutsTrigger);
			boolean fetchCancelTrigger = optBoolean(triggers, "fetch_cancel", fb.fetchCancelTrigger);
			boolean thrashTrigger = optBoolean(triggers, "thrash", fb.thrashTrigger);

			// thrash_events and thrash_window_ms are read from resident, not from triggers.
			int thrashEvents = (int) clamp((int) optLong(resident, "thrash_events", fb.thrashEvents), 3, 20);
			long thrashWindowMs = clamp(optLong(resident, "thrash_window_ms", fb.thrashWindowMs), 10000, 300000);

			// parseDeck clamps this to 5000..120000 ms.
			long autodismissMs = clamp(optLong(resident, "autodismiss_ms", fb.autodismissMs), 5000, 120000);
			// The deck gives whole hours, so the fallback 21600000 ms is first turned back into 6.
			// The hours are clamped to 0..168 (one week) and then multiplied out: 6 gives 21600000
			// ms, and 200 gives 168 × 3600000 = 604800000 ms.
			long dismissQuietMs = clamp(optLong(resident, "dismiss_quiet_hours", fb.dismissQuietMs / 3600000), 0, 168)
					* 3600000L;

			// The parsed screensaver values are passed on here, and the constructor drops them.
			return new DeckConfig(version, stallIndicatorDelayMs, readySplash, homeMode, landingFocus, chainMode,
					railOrder, fuzzyEnabled, fuzzyMaxDistShort, fuzzyMaxDistLong, loadingCaption, fromConfig,
					popupAfterMs, popupTimeboxMs, longPauseMs, fetchCompanion, picksEnabled,
					helpEnabled, kidsSimple, topics,
					screensaverEnabled, screensaverTimeoutMs, screensaverTemplate,
					screensaverMessage, screensaverWeatherLine,
					iconSet, factsUrl, minConfidence,
					residentEnabled, dwellMs, kidsDwellMs, backouts, backoutWindowMs, waveoffSessionLimit,
					cooldownMs, topicBySurface,
					tuningEnabled, tuningLabel, tuningLoader, loadingStyle,
					dwellTrigger, backoutsTrigger, fetchCancelTrigger,
					thrashTrigger, thrashEvents, thrashWindowMs,
					autodismissMs, dismissQuietMs);
		} catch (Exception e) {
			// Returns a fresh default deck, whose fromConfig is false even when the caller passed
			// true.
			Log.w("ZTV-DECK", "deck parse failed; built-in fallback deck engaged", e);
			return defaultDeck();
		}
	}

    /** Current deck snapshot. */
	public static volatile DeckConfig current =
			parseDeck("{\"version\":1,\"quiet\":{\"stall_indicator_delay_ms\":10000,\"ready_splash\":\"first\"},"
			+ "\"startup\":{\"home\":\"respect_pref\",\"landing_focus\":\"rail_home\"},"
			+ "\"door\":{\"chain\":\"push\"},"
			+ "\"focus\":{\"rail_order\":[]},"
			+ "\"search\":{\"fuzzy_enabled\":true,\"fuzzy_max_dist_short\":1,\"fuzzy_max_dist_long\":2},"
			+ "\"texts\":{\"loading_caption\":\"\"},"
			+ "\"press\":{\"popup_after_ms\":1500,\"popup_timebox_ms\":20000,\"long_pause_ms\":600000},"
			+ "\"otto\":{\"fetch_companion\":true,\"picks_enabled\":true,"
			+ "\"resident\":{\"enabled\":true,\"dwell_ms\":12000,\"kids_dwell_ms\":24000,\"backouts\":3,"
			+ "\"backout_window_ms\":90000,\"waveoff_session_limit\":2,\"cooldown_ms\":180000,"
			+ "\"triggers\":{\"dwell\":false,\"backouts\":true,\"fetch_cancel\":true,\"thrash\":true},"
			+ "\"thrash_events\":6,\"thrash_window_ms\":45000,\"autodismiss_ms\":20000,"
			+ "\"dismiss_quiet_hours\":6,"
			+ "\"topic_by_surface\":{\"DetailPage\":\"find\",\"GuidePage\":\"livetv\","
			+ "\"RecordingsPage\":\"record\"}}},"
			+ "\"tuning\":{\"enabled\":false,\"label\":\"TUNING IN…\",\"loader\":\"\"},"
			+ "\"loading\":{\"style\":\"\"},"
			+ "\"help\":{\"enabled\":true,\"kids_simple\":true,\"topics\":[]},"
			+ "\"screensaver\":{\"enabled\":true,\"timeout_ms\":300000,\"template\":\"clock\","
			+ "\"message\":\"\",\"weather_line\":\"\"},"
			+ "\"icons\":{\"set\":\"infinite\"},"
			+ "\"breaks\":{\"facts_url\":\"\",\"min_confidence\":0.7}}"
			, false);

	/**
	 * The stored value is returned only when the key exists and holds a primitive. A missing key,
	 * a nested object or array, or a getAsBoolean failure all return d.
	 */
	public static boolean optBoolean(JsonObject o, String k, boolean d) { try { if (o != null && o.members.containsKey(k) && o.get(k) instanceof JsonPrimitive) return o.get(k).getAsBoolean(); } catch (Exception e) { /* type mismatch → default */ } return d; }
	/**
	 * Same rules as optBoolean, using getAsLong.
	 */
	public static long optLong(JsonObject o, String k, long d) { try { if (o != null && o.members.containsKey(k) && o.get(k) instanceof JsonPrimitive) return o.get(k).getAsLong(); } catch (Exception e) { /* type mismatch → default */ } return d; }
	/**
	 * Truncates to max characters; with max 40, a 50-character label keeps its first 40. A null
	 * from getAsString returns d.
	 */
	public static String optString(JsonObject o, String k, String d, int max) { try { if (o != null && o.members.containsKey(k) && o.get(k) instanceof JsonPrimitive) { String s = o.get(k).getAsString(); if (s != null) return s.length() > max ? s.substring(0, max) : s; } } catch (Exception e) { /* d */ } return d; }
	/**
	 * Example: clamp(7, 1, 6) is 6 and clamp(0, 1, 6) is 1. The result is never below lo.
	 */
	public static long clamp(long v, long lo, long hi) { return Math.max(lo, Math.min(hi, v)); }
	/**
	 * The value is cut to 40 characters before matching. The default d is returned without being
	 * checked against allowed.
	 */
	public static String optChoice(JsonObject o, String k, String d, String... allowed) { String v = optString(o, k, d, 40); for (String a : allowed) if (a.equals(v)) return v; return d; }
	/**
	 * Returns null instead of throwing for a missing or non-object section, so callers can chain
	 * optObject calls.
	 */
	public static JsonObject optObject(JsonObject o, String k) { try { if (o != null && o.members.containsKey(k) && o.get(k) instanceof JsonObject) return o.getAsObject(k); } catch (Exception e) { /* d */ } return null; }
	/**
	 * Reads focus.rail_order as strings, trims them and lower-cases them with Locale.US, then
	 * drops empty and repeated keys. For example, [" Home ", "HOME", "apps", {}] gives ["home",
	 * "apps"].
	 */
	public static List<String> parseRailOrder(JsonObject focus) {
		List<String> empty = Collections.emptyList();

		try {
			// A missing key or a value that is not an array gives the empty list.
			if (focus == null || !focus.members.containsKey("rail_order") || !(focus.get("rail_order") instanceof TypedValueList)) return empty;
			TypedValueList arr = focus.getArray("rail_order");
			List<String> out = new ArrayList<>();
			for (Object item : arr.items) {
				// If this cast throws, the catch returns the empty list and discards keys already
				// collected.
				JsonElement element = (JsonElement) item;
				if (!(element instanceof JsonPrimitive)) continue;
				String key = element.getAsString().trim().toLowerCase(Locale.US);
				if (!key.isEmpty() && !out.contains(key)) out.add(key);
				// The check runs after adding, so the list stops at exactly 16 keys.
				if (out.size() >= 16) break;
			}
			return Collections.unmodifiableList(out);
		} catch (Exception e) {
			return empty;
		}
	}
	/**
	 * Builds help topics from help.topics. A topic needs an object with a non-empty id and title;
	 * only step objects with non-empty text are kept.
	 */
	public static List<Topic> parseTopics(JsonObject help) {
		List<Topic> empty = Collections.emptyList();

		try {
			if (help == null || !help.members.containsKey("topics") || !(help.get("topics") instanceof TypedValueList)) return empty;
			TypedValueList arr = help.getArray("topics");
			List<Topic> out = new ArrayList<>();
			for (Object item : arr.items) {
				JsonElement element = (JsonElement) item;
				if (!(element instanceof JsonObject)) continue;
				JsonObject o = element.getAsJsonObject();
				// The id is cut to 40 characters before trimming, so surrounding spaces can make
				// it shorter.
				String tid = optString(o, "id", "", 40).trim();
				String title = optString(o, "title", "", 90).trim();
				// Topics without an id or title are skipped and do not count toward the cap of 12.
				if (tid.isEmpty() || title.isEmpty()) continue;
				List<TourStep> steps = new ArrayList<>();
				// A topic with no steps array is still kept, with an empty step list.
				if (o.members.containsKey("steps") && o.get("steps") instanceof TypedValueList) {
					for (Object stepItem : o.getArray("steps").items) {
						JsonElement se = (JsonElement) stepItem;
						if (!(se instanceof JsonObject)) continue;
						JsonObject so = se.getAsJsonObject();
						String text = optString(so, "text", "", 140).trim();
						String target = optString(so, "target", "", 40).trim();
						// Steps without text are dropped; target may be empty.
						if (!text.isEmpty()) steps.add(new TourStep(text, target));
						if (steps.size() >= 8) break;
					}
				}
				out.add(new Topic(tid, title, Collections.unmodifiableList(steps)));
				// The check runs after adding, so at most 12 topics are returned.
				if (out.size() >= 12) break;
			}
			return Collections.unmodifiableList(out);
		} catch (Exception e) {
			// Any exception discards every topic, including those already built.
			return empty;
		}
	}
	/**
	 * Starts from a copy of defaults, so default keys keep their order; deck entries override the
	 * same keys or are appended. For example, {"GuidePage":"epg","Home":"start"} gives
	 * DetailPage→find, GuidePage→epg, RecordingsPage→record, Home→start.
	 */
	public static Map<String, String> parseTopicBySurface(
			JsonObject resident, Map<String, String> defaults) {
		try {
			if (resident == null || !resident.members.containsKey("topic_by_surface")
					|| !(resident.get("topic_by_surface") instanceof JsonObject)) return defaults;
			JsonObject o = resident.getAsObject("topic_by_surface");
			Map<String, String> out = new LinkedHashMap<>(defaults);
			for (Object item : o.members.entrySet()) {
				Map.Entry<?, ?> en = (Map.Entry<?, ?>) item;
				JsonElement value = (JsonElement) en.getValue();
				if (!(value instanceof JsonPrimitive)) continue;
				String topicId = value.getAsString();
				// A value longer than 40 characters is skipped, not cut, so the default for that
				// key stays.
				if (topicId != null && topicId.length() <= 40) out.put((String) en.getKey(), topicId);
			}
			return out;
		} catch (Exception e) {
			// On an exception the defaults are returned and partial overrides are lost.
			return defaults;
		}
	}
}
