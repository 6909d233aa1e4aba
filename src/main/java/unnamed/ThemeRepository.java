/*
 * Resolves which visual theme the app shows, applies it, and loads its world art.
 * getAvailableThemes rebuilds the bundled list on every call, overlays the server bundles from the
 * management config, then keeps only enabled themes of an allowed group that are in season.
 * getActiveTheme picks from that list using the saved choice and the configured default, and
 * applyTheme copies the chosen palette into the shared UiStyles fields. The management config is
 * parsed on first use and then kept in static fields. loadThemeWorld reaches loadBitmap, which
 * checks a six-entry memory cache and a disk cache, then queues a single-threaded background
 * download and falls back to a bundled asset.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

import com.solmedor.player.workspace.WorkspaceActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Theme catalog and helpers: the bundled themes, overlaid with the server
 * "bundles" stored under the secure prefs key "personalization_json",
 * filtered by allowed groups and season; theme selection, applying a
 * theme's palette to UiStyles, and cached loading of theme world art.
 */
public abstract class ThemeRepository {

    // Management config parsed from "personalization_json", loaded once.
    public static volatile JSONObject managementConfig;
    /**
     * Set only after managementConfig has been assigned, so a reader that sees true also sees the
     * parsed value or null. It becomes true even when parsing fails, so a bad or empty pref yields
     * null until this flag is cleared.
     */
    public static volatile boolean configLoaded;

    // In-memory artwork cache and the urls currently queued for download.
    public static final java.util.LinkedHashMap<String, Bitmap> bitmapCache =
            new java.util.LinkedHashMap<>();
    /**
     * Holds the urls already queued; loadBitmap does not queue a url again while it is in this
     * set. Guarded by synchronizing on the set itself.
     */
    public static final java.util.HashSet<String> inFlightLoads =
            new java.util.HashSet<>();
    public static final ArrayList pendingItems = new ArrayList<>();

    // Single background worker for artwork downloads.
    public static final java.util.concurrent.ExecutorService imageLoader =
            java.util.concurrent.Executors.newSingleThreadExecutor(new NamedThreadFactory(0));
    public static final android.os.Handler mainHandler =
            new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * The theme chosen in the personalization prefs, else the configured
     * default theme, else Infinite Blue.
     */
    public static Theme getActiveTheme(Context ctx) {
        // Every choice below comes from the filtered list. A saved id for a theme that is
        // disabled, out of season or in a disallowed group is skipped, and the next fallback
        // applies.
        List<Theme> available = getAvailableThemes(ctx);
        SharedPreferences prefs = getPersonalizationPrefs(ctx);

        // Because of the contains check, the default passed to getString never matters. A stored
        // id with no match in the list falls through to the configured default.
        if (prefs.contains("active_theme_id")) {
            String activeId = prefs.getString("active_theme_id", "infinite-blue");
            for (Theme theme : available) {
                if (theme.id.equals(activeId)) {
                    return theme;
                }
            }
        }

        // A missing or blank default_theme_id leaves defaultId empty, which skips this step
        // entirely.
        JSONObject config = getManagementConfig(ctx);
        String defaultId = "";
        if (config != null) {
            String value = config.optString("default_theme_id", "");
            if (value == null) {
                value = "";
            }
            defaultId = value.trim();
        }

        if (!defaultId.isEmpty()) {
            for (Theme theme : available) {
                if (theme.id.equals(defaultId)) {
                    return theme;
                }
            }
        }

        // Infinite Blue is taken from the filtered list first so that any bundle overrides of its
        // palette are kept.
        Theme infinite = null;
        for (Theme theme : available) {
            if (theme.id.equals("infinite-blue")) {
                infinite = theme;
            }
        }
        if (infinite != null) {
            return infinite;
        }

        // Reached when Infinite Blue was filtered out, for example because it was disabled or its
        // group is not allowed. A fresh built-in copy is returned, without bundle overrides and
        // regardless of the filters.
        List<Theme> builtIn = getBuiltInThemes();
        for (Theme theme : builtIn) {
            if (theme.id.equals("infinite-blue")) {
                return theme;
            }
        }

        return getBuiltInThemes().get(0);
    }

    /**
     * Pushes the active theme's palette and text scale into UiStyles.
     */
    public static void applyTheme(Activity activity, String reason) {
        Theme theme = getActiveTheme(activity);
        Log.i("ZTV-THEME", "apply theme=" + theme.id + " source=" + reason);

        // Reads the same prefs file as getPersonalizationPrefs. Large text multiplies the theme's
        // own scale: for Kids, 1.15 × 1.15 gives 1.3225, and for a 1.0 theme it gives 1.15.
        boolean largeText = activity.getSharedPreferences("ztv_personalization", 0).getBoolean("text_large", false);
        float scale = theme.textScale * (largeText ? 1.15f : 1.0f);

        int bgTop = theme.bgTop;
        int bgBottom = theme.bgBottom;
        int panel = theme.panel;
        int tile = theme.tile;
        int accent = theme.accent;
        int accent2 = theme.accent2;
        int focus = theme.focus;
        int text = theme.text;
        int muted = theme.muted;

        // Each theme carries nine colors, and they are fanned out here onto many UiStyles slots.
        // Only accent2 is checked for zero, so a slot assigned from any other theme color of 0
        // becomes fully transparent.
        UiStyles.colorBackground = bgTop;
        UiStyles.colorBackgroundBottom = bgBottom;

        UiStyles.colorPanel = panel;
        UiStyles.colorSurface = panel;
        UiStyles.colorSurfaceAlt = panel;
        UiStyles.colorMenu = panel;
        UiStyles.colorTag = panel;
        UiStyles.colorAlert = panel;

        UiStyles.colorTile = tile;
        UiStyles.colorChipFill = tile;
        UiStyles.colorChipOutline = tile;
        UiStyles.colorOutline = tile;
        UiStyles.colorStrokeSubtle = tile;
        UiStyles.colorSeparator = tile;

        UiStyles.colorText = text;
        UiStyles.colorCaption = text;
        UiStyles.colorTitle = text;
        UiStyles.colorLabel = text;

        UiStyles.colorTextSecondary = muted;
        UiStyles.colorTextTertiary = muted;
        UiStyles.colorChipText = muted;
        UiStyles.colorIconMuted = muted;
        UiStyles.colorHint = muted;
        UiStyles.colorSubtitle = muted;

        UiStyles.colorPrimary = accent;
        UiStyles.colorInfo = accent;

        UiStyles.colorFocus = focus;
        UiStyles.colorStroke = focus;

        UiStyles.colorIcon = text;
        UiStyles.colorDivider = bgBottom;
        UiStyles.colorDisabled = muted;
        UiStyles.colorHighlight = panel;
        UiStyles.colorMetadata = muted;
        UiStyles.colorMuted = muted;
        UiStyles.colorCard = panel;

        UiStyles.colorOverlayLight = UiStyles.withAlpha(text, 0.14f);

        // An accent2 of 0 means the theme has none; the previous colors stay.
        if (accent2 != 0) {
            // Built-in themes created with an empty accent2 string parse to 0 and skip this
            // branch. An opaque color such as #000000 parses to a non-zero int, so only a fully
            // transparent value counts as missing.
            UiStyles.colorPlaceholder = accent2;
            UiStyles.colorNeutral = accent2;
        }

        // These three tints are derived from accent through UiStyles.withAlpha at 0.18, 0.28 and
        // 0.62, so they follow whatever accent the theme supplies.
        UiStyles.colorPrimarySubtle = UiStyles.withAlpha(accent, 0.18f);
        UiStyles.colorPrimaryMid = UiStyles.withAlpha(accent, 0.28f);
        UiStyles.colorPrimaryStroke = UiStyles.withAlpha(accent, 0.62f);
        UiStyles.withAlpha(accent, 0.44f);

        UiStyles.textScale = scale;
    }

    /** Disk cache file for a downloaded artwork url, or null on failure. */
    public static File getCacheFile(Context ctx, String url) {
        try {
            // Files live in a worldart folder under the app cache dir. The mkdirs result is not
            // checked, so a directory that can't be created still yields a File.
            File dir = new File(ctx.getCacheDir(), "worldart");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file name is the lowercase hex MD5 of the url's UTF-8 bytes, 32 characters plus
            // .bin. Each distinct url therefore maps to a stable, fixed-length name whatever
            // characters the url contains.
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(url.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return new File(dir, hex.toString() + ".bin");
        } catch (Exception e) {
            // Any failure, including a null url, returns null, and loadBitmap then skips the disk
            // lookup.
            return null;
        }
    }

    /** In-memory artwork cache, capped at six entries; the oldest entry is dropped first. */
    public static Bitmap getCachedBitmap(String url) {
        // The map keeps insertion order, so a read does not refresh an entry's place. Eviction in
        // putCachedBitmap follows first insertion, not last use.
        synchronized (bitmapCache) {
            return bitmapCache.get(url);
        }
    }

    /**
     * A null bitmap is ignored, so a failed decode is never cached and is retried on the next
     * call.
     */
    public static void putCachedBitmap(String url, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        synchronized (bitmapCache) {
            bitmapCache.put(url, bitmap);
            // After each put, the map is trimmed back to six by removing the first key in
            // iteration order. With six entries held, adding a seventh drops the earliest inserted
            // one. Replacing an existing key keeps its original position, so that key can still be
            // evicted first.
            while (bitmapCache.size() > 6) {
                bitmapCache.remove(bitmapCache.keySet().iterator().next());
            }
        }
    }

    /** The themes bundled with the app. */
    public static ArrayList<Theme> getBuiltInThemes() {
        // Each call builds a new list of new Theme objects. Bundle overlays in getAvailableThemes
        // therefore change only these copies and are reapplied on every call.
        ArrayList<Theme> themes = new ArrayList<>();
        themes.add(createTheme("infinite-blue", "Infinite Blue", "standard", "none", -1, "", "", true, "#0B1B33",
                "#0E2A4F", "#132C52", "#1A3A66", "#2E9BFF", "", "#57B6FF", "#EAF3FF", "#9DB8D9", 1.0f));
        themes.add(createTheme("midnight", "Midnight", "standard", "none", -1, "", "", true, "#000000", "#0B0B0E",
                "#141419", "#1C1C22", "#D9D9E0", "", "#FFFFFF", "#F4F4F6", "#8B8B94", 1.0f));
        themes.add(createTheme("blush", "Blush", "standard", "none", -1, "", "", true, "#2A121E", "#3A1830",
                "#421F31", "#552740", "#FF6FA5", "", "#FF9CC4", "#FFF0F5", "#D9A7BC", 1.0f));
        themes.add(createTheme("kids", "Kids", "standard", "none", -1, "", "", true, "#25307E", "#4A2A9E",
                "#31419F", "#3E55C4", "#FFD93D", "#35E0C8", "#FF8A3D", "#FFFFFF", "#C9D4FF", 1.15f));
        themes.add(createTheme("emerald", "Emerald", "standard", "none", -1, "", "", true, "#06180F", "#0B2A1A",
                "#0F3520", "#14432A", "#2FE08A", "", "#7CFFB2", "#E9FFF3", "#93C7AB", 1.0f));

        // The spinner ids follow spinnerIdFor: 7 is pumpkin, 8 is otto, and -1 means none. The
        // season bounds 10-01 and 11-02 parse to 1001 and 1102.
        Theme halloween = createTheme("halloween", "Halloween", "seasonal", "manor", 7, "10-01", "11-02", true,
                "#0D0714", "#1C0B2A", "#251238", "#311848", "#FF7A1A", "#8FE388", "#FFA53D", "#FFF4E0", "#B7A6D9",
                1.0f);
        halloween.world = "halloween.webp";
        halloween.hero = "halloween.webp";
        halloween.screensaver = "world";
        themes.add(halloween);

        // Christmas is created disabled. It appears only once a bundle with id christmas sets
        // enabled to true, and even then only between 1201 and 1231.
        themes.add(createTheme("christmas", "Christmas", "seasonal", "snowflakes", -1, "12-01", "12-31", false,
                "#0A1F14", "#123524", "#173F27", "#1E5233", "#E63946", "#FFD93D", "#FFE9A8", "#FFF7E6", "#B9D6C3",
                1.0f));

        Theme otto = createTheme("otto", "Otto\u2122", "standard", "otto", 8, "", "", true, "#0A1830", "#0E2A4F",
                "#132C52", "#1A3A66", "#FFB84D", "#2E9BFF", "#FFC46B", "#FFF6E8", "#B8C4D9", 1.0f);
        otto.screensaver = "world";
        otto.world = "otto.webp";
        themes.add(otto);

        Theme cinemaMarquee = createTheme("cinema-marquee", "Cinema Marquee", "standard", "marquee", -1, "", "",
                true, "#14090F", "#1E0D16", "#2A1220", "#38182A", "#FFD166", "#EF476F", "#FFE29A", "#FFF7E6",
                "#C9A7B4", 1.0f);
        cinemaMarquee.screensaver = "world";
        cinemaMarquee.world = "cinema-marquee.webp";
        themes.add(cinemaMarquee);

        Theme stadium = createTheme("stadium", "Stadium", "standard", "stadium", -1, "", "", true, "#06150C",
                "#0A2413", "#0F3018", "#143D20", "#4ADE80", "#FACC15", "#A7F3D0", "#F0FFF4", "#9DB8A6", 1.0f);
        stadium.screensaver = "world";
        stadium.world = "stadium.webp";
        themes.add(stadium);

        Theme babyElephants = createTheme("baby-elephants", "Baby Elephants", "standard", "savanna", -1, "", "",
                true, "#1C130A", "#2A1B0E", "#33240F", "#4A3418", "#F2A65A", "#87B36A", "#FFD9A0", "#FFF6E8",
                "#CBB493", 1.05f);
        babyElephants.screensaver = "world";
        babyElephants.world = "baby-elephants.webp";
        themes.add(babyElephants);

        Theme luxury = createTheme("luxury", "Luxury", "standard", "none", -1, "", "", true, "#F2EAD9", "#E9DFC9",
                "#F7F1E3", "#EFE5CF", "#A67C1A", "#8C6D1F", "#7A5A12", "#2A2118", "#6E6152", 1.0f);
        luxury.screensaver = "world";
        luxury.world = "luxury.webp";
        // Only some built-ins set worldScrim here. A bundle can change it, but only to a value
        // between 0.30 and 0.97.
        luxury.worldScrim = 0.62f;
        themes.add(luxury);

        Theme italy = createTheme("italy", "Italy", "standard", "none", -1, "", "", true, "#170F0A", "#241209",
                "#2A1A10", "#38220F", "#E8833A", "#F2C14E", "#FFB35C", "#FFF3E2", "#D8BFA5", 1.0f);
        italy.screensaver = "world";
        italy.world = "italy.webp";
        themes.add(italy);

        Theme beach = createTheme("beach", "Beach", "standard", "none", -1, "", "", true, "#06222B", "#0A3038",
                "#0C3540", "#11434F", "#2DD4BF", "#FACC15", "#5EEAD4", "#EFFEFB", "#A7CBC4", 1.0f);
        beach.screensaver = "world";
        beach.world = "beach.webp";
        themes.add(beach);

        // household-private themes are left out by the default groups. They show only when
        // groups_allowed names that group.
        Theme arkSurvival = createTheme("ark-survival", "ARK Survival Ascended", "household-private", "ark", -1, "",
                "", true, "#03120F", "#06231C", "#0A2E26", "#0E3D33", "#37E0C8", "#FFB347", "#7CF2DF", "#E8FFFA",
                "#93C7BC", 1.0f);
        arkSurvival.screensaver = "world";
        arkSurvival.world = "ark-survival.webp";
        themes.add(arkSurvival);

        Theme pokemon = createTheme("pokemon", "Pok\u00e9mon", "household-private", "pokeball", -1, "", "", true,
                "#101426", "#181F3D", "#1F2748", "#28325C", "#FFCB05", "#2A75BB", "#FFD93D", "#F4F7FF", "#A7B0D9",
                1.0f);
        pokemon.screensaver = "world";
        pokemon.world = "pokemon.webp";
        themes.add(pokemon);

        Theme helloKitty = createTheme("hello-kitty", "Hello Kitty", "household-private", "bow", -1, "", "", true,
                "#2A0F1C", "#3A1428", "#471A31", "#571F3B", "#FF7BAC", "#FFFFFF", "#FFB3CD", "#FFF0F5", "#D9A7BC",
                1.0f);
        helloKitty.screensaver = "world";
        helloKitty.world = "hello-kitty.webp";
        themes.add(helloKitty);

        Theme harryPotter = createTheme("harry-potter", "Harry Potter", "household-private", "none", -1, "", "",
                true, "#0D0B14", "#171126", "#1D1830", "#282040", "#C9A227", "#7C5CBF", "#FFD970", "#F7EFD8",
                "#B9AED4", 1.0f);
        harryPotter.screensaver = "world";
        harryPotter.world = "harry-potter.webp";
        themes.add(harryPotter);

        Theme detroitLions = createTheme("detroit-lions", "Detroit Lions", "household-private", "none", -1, "", "",
                true, "#001631", "#002244", "#002A52", "#00386E", "#0076B6", "#A5ACAF", "#4DB2FF", "#F2F7FC",
                "#A9BCD4", 1.0f);
        detroitLions.screensaver = "world";
        detroitLions.world = "detroit-lions.webp";
        detroitLions.hero = "detroit-lions.webp";
        themes.add(detroitLions);

        Theme peacefulButterflies = createTheme("peaceful-butterflies", "Peaceful Butterflies", "household-private",
                "none", -1, "", "", true, "#191423", "#221A2E", "#2C2138", "#3A2C48", "#F2A65A", "#B7A6E3",
                "#FFC98A", "#FBF4EC", "#CDBFD9", 1.0f);
        peacefulButterflies.screensaver = "world";
        peacefulButterflies.world = "peaceful-butterflies.webp";
        peacefulButterflies.worldScrim = 0.88f;
        themes.add(peacefulButterflies);

        return themes;
    }

    /**
     * Fills the id, grouping, season, spinner, enabled flag, palette and text scale. Colors go
     * through parseColor, so an empty string, such as the accent2 of several built-ins, becomes 0.
     * World, hero, screensaver and scrim are left for the caller to set.
     */
    public static Theme createTheme(String id, String name, String group, String ornament,
                                    int spinner, String seasonStart, String seasonEnd,
                                    boolean enabled, String bgTop, String bgBottom, String panel,
                                    String tile, String accent, String accent2, String focus,
                                    String text, String muted, float textScale) {
        Theme t = new Theme();
        t.id = id;
        t.name = name;
        t.group = group;
        t.ornament = ornament;
        t.spinner = spinner;
        t.seasonStart = seasonStart;
        t.seasonEnd = seasonEnd;
        t.enabled = enabled;
        t.bgTop = parseColor(bgTop);
        t.bgBottom = parseColor(bgBottom);
        t.panel = parseColor(panel);
        t.tile = parseColor(tile);
        t.accent = parseColor(accent);
        t.accent2 = parseColor(accent2);
        t.focus = parseColor(focus);
        t.text = parseColor(text);
        t.muted = parseColor(muted);
        t.textScale = textScale;
        return t;
    }

    /** Parses "personalization_json" from the secure management prefs once, or null. */
    public static JSONObject getManagementConfig(Context ctx) {
        // Double-checked locking on the volatile flag: the first read skips the lock after the
        // first load, and the second read inside the lock stops two threads from parsing twice.
        if (!configLoaded) {
            synchronized (ThemeRepository.class) {
                if (!configLoaded) {
                    JSONObject loaded = null;
                    try {
                        SharedPreferences prefs = AccessPolicy.open(ctx.getApplicationContext(), "ztv_mgmt_secure", "ztv_mgmt").prefs;
                        String raw = prefs.getString("personalization_json", "");
                        if (raw == null) {
                            raw = "";
                        }
                        // An empty pref leaves the config null. A JSON syntax error is caught
                        // below with the same result.
                        if (!raw.isEmpty()) {
                            loaded = new JSONObject(raw);
                        }
                    } catch (Exception e) {
                        loaded = null;
                    }
                    // managementConfig is written before configLoaded, so the fast path at the top
                    // never returns before the value is in place.
                    managementConfig = loaded;
                    configLoaded = true;
                }
            }
        }
        return managementConfig;
    }

    /** Parses a color string; 0 when it is missing or invalid. */
    public static int parseColor(String value) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
            // IllegalArgumentException on anything else, which is caught here. As a result, 0
            // means both transparent black and not set.
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** "MM-DD" as MM * 100 + DD, or -1 when it can't be parsed. */
    public static int parseScheduleDate(String value) {
        try {
            String[] parts = value.trim().split("-");
            // For example, 10-01 gives 10 × 100 + 1 = 1001 and 12-31 gives 1231, so dates compare
            // as plain ints in calendar order. A null value, a missing dash or non-digits throw
            // and return -1. Values aren't range-checked, so 13-40 gives 1340.
            return Integer.parseInt(parts[0]) * 100 + Integer.parseInt(parts[1]);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. This file holds active_theme_id, and applyTheme reads
     * text_large from it.
     */
    public static SharedPreferences getPersonalizationPrefs(Context ctx) {
        return ctx.getSharedPreferences("ztv_personalization", 0);
    }

    /**
     * Returns the artwork for worldUrl from memory or the disk cache when
     * available; otherwise queues one background download per url and
     * returns the bundled asset fallback, if any.
     */
    public static Bitmap loadBitmap(final WorkspaceActivity activity, final String worldUrl, String assetPath, final String themeId) {
        // An empty worldUrl goes straight to the bundled asset. loadThemeWorld passes an empty url
        // when the theme has no plate url.
        if (!worldUrl.isEmpty()) {
            Bitmap cached = getCachedBitmap(worldUrl);
            if (cached != null) {
                return cached;
            }
            File cacheFile = getCacheFile(activity, worldUrl);
            Bitmap fromDisk = null;
            try {
                // A zero-length file is treated as absent. So is a file that BitmapFactory can't
                // decode, since it returns null and the code falls through to a download.
                if (cacheFile != null && cacheFile.exists() && cacheFile.length() > 0) {
                    fromDisk = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
                }
            } catch (Exception ignored) {
            }
            if (fromDisk != null) {
                putCachedBitmap(worldUrl, fromDisk);
                return fromDisk;
            }
            boolean needDownload;
            // Set.add returns false when the url is already present. Concurrent or repeated calls
            // therefore queue at most one download per url while it stays in the set.
            synchronized (inFlightLoads) {
                needDownload = inFlightLoads.add(worldUrl);
            }
            if (needDownload) {
                final Context appCtx = activity.getApplicationContext();
                // Only the application context is handed to the task, not the activity. This call
                // still returns the asset fallback or null; the downloaded image is not delivered
                // through this return value.
                imageLoader.execute(new TaskDispatcher(worldUrl, appCtx, themeId, 22));
            }
        }
        if (!assetPath.isEmpty()) {
            // The asset: prefix keeps asset entries apart from url entries in the shared six-entry
            // cache.
            String key = "asset:" + assetPath;
            Bitmap cached = getCachedBitmap(key);
            if (cached != null) {
                return cached;
            }
            Bitmap bitmap = null;
            try {
                java.io.InputStream is = activity.getAssets().open(assetPath);
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (Exception ignored) {
            }
            // A failed open or decode leaves bitmap null. putCachedBitmap ignores it and null is
            // returned, so the asset is tried again on the next call.
            putCachedBitmap(key, bitmap);
            return bitmap;
        }
        return null;
    }

    /** Maps a spinner name from a bundle to its spinner id, or -1 when unknown. */
    public static int spinnerIdFor(String spinnerName) {
        // The name is trimmed and lowercased first, so "  Pumpkin " gives 7. A null or unknown
        // name gives -1, the same value built-ins without a spinner use.
        String name = spinnerName == null ? "" : spinnerName.trim().toLowerCase();
        switch (name) {
            case "puppy":   return 0;
            case "bunny":   return 1;
            case "kitten":  return 2;
            case "goldfish":return 3;
            case "ball":    return 4;
            case "dots":    return 5;
            case "spinner": return 6;
            case "pumpkin": return 7;
            case "otto":    return 8;
            default:        return -1;
        }
    }

    /**
     * The bundled themes overlaid with the server bundles, limited to enabled
     * themes in an allowed group and, when scheduled, currently in season.
     */
    public static ArrayList<Theme> getAvailableThemes(Context ctx) {
        // Allowed groups; "standard" and "seasonal" when none are configured.
        List<String> allowedGroups = new ArrayList<>();
        JSONObject config = getManagementConfig(ctx);
        JSONArray groups_allowed = config == null ? null : config.optJSONArray("groups_allowed");
        // A list holding only blank entries falls back the same way below, so the allowed groups
        // are never empty.
        if (groups_allowed == null || groups_allowed.length() == 0) {
            allowedGroups.add("standard");
            allowedGroups.add("seasonal");
        } else {
            for (int i = 0; i < groups_allowed.length(); i++) {
                String g = groups_allowed.optString(i, "").trim();
                if (!g.isEmpty()) {
                    allowedGroups.add(g);
                }
            }
            if (allowedGroups.isEmpty()) {
                allowedGroups.add("standard");
                allowedGroups.add("seasonal");
            }
        }

        // The bundled themes, updated or extended by the server bundles.
        List<Theme> allThemes = getBuiltInThemes();

        // Bundles are applied in array order. A later bundle with the same id finds the theme an
        // earlier one created or updated and overrides it again.
        JSONArray bundles = config == null ? null : config.optJSONArray("bundles");
        if (bundles != null) {
            for (int i = 0; i < bundles.length(); i++) {
                JSONObject bundle = bundles.optJSONObject(i);
                if (bundle == null) {
                    continue;
                }
                String id = bundle.optString("id", "").trim();
                if (id.isEmpty()) {
                    continue;
                }
                Theme theme = null;
                for (Theme existing : allThemes) {
                    if (existing.id.equals(id)) {
                        theme = existing;
                        break;
                    }
                }
                // An id not among the built-ins creates a new theme that starts disabled, so some
                // bundle must set enabled to true before it is listed. Its other fields keep
                // Theme's defaults unless the bundle sets them.
                if (theme == null) {
                    theme = new Theme();
                    theme.id = id;
                    theme.enabled = false;
                    allThemes.add(theme);
                }
                if (bundle.has("name")) {
                    theme.name = bundle.optString("name", theme.name);
                }
                if (bundle.has("group")) {
                    theme.group = bundle.optString("group", theme.group);
                }
                if (bundle.has("ornament")) {
                    theme.ornament = bundle.optString("ornament", theme.ornament);
                }
                if (bundle.has("enabled")) {
                    theme.enabled = bundle.optBoolean("enabled", theme.enabled);
                }
                // Season keys replace the value outright. An empty string here removes a built-in
                // season and makes the theme year-round.
                if (bundle.has("season_start")) {
                    theme.seasonStart = bundle.optString("season_start", "");
                }
                if (bundle.has("season_end")) {
                    theme.seasonEnd = bundle.optString("season_end", "");
                }
                // The name is mapped through spinnerIdFor, so an unknown name stores -1 rather
                // than keeping the previous spinner.
                if (bundle.has("spinner")) {
                    theme.spinner = spinnerIdFor(bundle.optString("spinner", ""));
                }
                if (bundle.has("icon_set")) {
                    theme.iconSet = bundle.optString("icon_set", theme.iconSet);
                }
                if (bundle.has("screensaver")) {
                    theme.screensaver = bundle.optString("screensaver", theme.screensaver);
                }
                if (bundle.has("world")) {
                    theme.world = bundle.optString("world", theme.world);
                }
                if (bundle.has("hero")) {
                    theme.hero = bundle.optString("hero", theme.hero);
                }
                // Per-slot art sources from the "art" object, then the flat *_url keys.
                if (bundle.has("art")) {
                    JSONObject art = bundle.optJSONObject("art");
                    if (art != null) {
                        if (art.has("plate")) {
                            theme.plateArt = ArtSource.parse(art.opt("plate"), theme.plateArt);
                        }
                        if (art.has("hero")) {
                            theme.heroArt = ArtSource.parse(art.opt("hero"), theme.heroArt);
                        }
                        if (art.has("thumb")) {
                            theme.thumbArt = ArtSource.parse(art.opt("thumb"), theme.thumbArt);
                        }
                    }
                }
                // These flat keys are read after the art object, so world_url, thumb_url and
                // hero_url win when a bundle has both. Note that world_url sets the plate art.
                if (bundle.has("world_url")) {
                    theme.plateArt = ArtSource.parse(bundle.optString("world_url", ""), theme.plateArt);
                }
                if (bundle.has("thumb_url")) {
                    theme.thumbArt = ArtSource.parse(bundle.optString("thumb_url", ""), theme.thumbArt);
                }
                if (bundle.has("hero_url")) {
                    theme.heroArt = ArtSource.parse(bundle.optString("hero_url", ""), theme.heroArt);
                }
                if (bundle.has("world_scrim")) {
                    double scrim = bundle.optDouble("world_scrim", theme.worldScrim);
                    // Out-of-range values leave the scrim unchanged: 0.25 is ignored and 0.5 is
                    // stored. A NaN fails both comparisons and is ignored too.
                    if (scrim >= 0.30d && scrim <= 0.97d) {
                        theme.worldScrim = (float) scrim;
                    }
                }
                if (bundle.has("text_scale")) {
                    double scale = bundle.optDouble("text_scale", theme.textScale);
                    // The same rule holds for text scale between 0.80 and 1.40, so 1.5 is ignored.
                    // applyTheme can raise the stored value by a further 1.15 for large text,
                    // turning 1.40 into 1.61.
                    if (scale >= 0.80d && scale <= 1.40d) {
                        theme.textScale = (float) scale;
                    }
                }
                // Only the listed keys change. An unparsable color string stores 0 rather than
                // keeping the old color; applyTheme then treats that 0 as transparent, or as none
                // for accent2.
                JSONObject palette = bundle.optJSONObject("palette");
                if (palette != null) {
                    if (palette.has("bg_top")) {
                        theme.bgTop = parseColor(palette.optString("bg_top", ""));
                    }
                    if (palette.has("bg_bottom")) {
                        theme.bgBottom = parseColor(palette.optString("bg_bottom", ""));
                    }
                    if (palette.has("panel")) {
                        theme.panel = parseColor(palette.optString("panel", ""));
                    }
                    if (palette.has("tile")) {
                        theme.tile = parseColor(palette.optString("tile", ""));
                    }
                    if (palette.has("accent")) {
                        theme.accent = parseColor(palette.optString("accent", ""));
                    }
                    if (palette.has("accent2")) {
                        theme.accent2 = parseColor(palette.optString("accent2", ""));
                    }
                    if (palette.has("focus")) {
                        theme.focus = parseColor(palette.optString("focus", ""));
                    }
                    if (palette.has("text")) {
                        theme.text = parseColor(palette.optString("text", ""));
                    }
                    if (palette.has("muted")) {
                        theme.muted = parseColor(palette.optString("muted", ""));
                    }
                }
            }
        }

        // Keep enabled themes of an allowed group that are in season, if scheduled.
        ArrayList<Theme> filtered = new ArrayList<>();
        for (Theme theme : allThemes) {
            // allowedGroups.contains uses equals, so group names must match exactly, including
            // case.
            if (!theme.enabled || !allowedGroups.contains(theme.group)) {
                continue;
            }
            // A theme with only one season date, or none, is treated as year-round.
            if (theme.seasonStart != null && !theme.seasonStart.isEmpty()
                    && theme.seasonEnd != null && !theme.seasonEnd.isEmpty()) {
                int start = parseScheduleDate(theme.seasonStart);
                int end = parseScheduleDate(theme.seasonEnd);
                // If either date fails to parse, the schedule is ignored and the theme stays
                // listed.
                if (start >= 0 && end >= 0) {
                    Calendar now = Calendar.getInstance();
                    // Calendar.MONTH is zero-based, hence the +1. On 15 October today is 10 × 100
                    // + 15 = 1015, inside Halloween's 1001 to 1102; on 3 November it is 1103 and
                    // the theme is dropped. For a wrapped season from 12-15 to 01-05, 2 January
                    // gives 102, which passes the second test. Both bounds are inclusive.
                    int today = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
                    // A season whose end precedes its start wraps around the new year.
                    boolean active = start <= end ? (today >= start && today <= end) : (today >= start || today <= end);
                    if (!active) {
                        continue;
                    }
                }
            }
            filtered.add(theme);
        }
        return filtered;
    }

    /**
     * The theme's world art: its plate url when set, with the bundled
     * "worlds/" asset as fallback; null when the theme has neither.
     */
    public static Bitmap loadThemeWorld(WorkspaceActivity activity, Theme theme) {
        String worldUrl = "";
        // World file names are looked up under the worlds/ asset folder, so halloween.webp becomes
        // worlds/halloween.webp.
        String worldAssetPath = (theme.world != null && !theme.world.isEmpty())
                ? "worlds/" + theme.world : "";
        if (theme.plateArt != null) {
            worldUrl = theme.plateArt.resolveUrl();
        }
        // With neither source there is nothing to load. Hero and thumb art are not consulted here.
        if (worldUrl.isEmpty() && worldAssetPath.isEmpty()) {
            return null;
        }
        // When both sources exist, loadBitmap returns a cached download if there is one. Otherwise
        // it queues the download, passing theme.id along to the task, and meanwhile returns the
        // bundled asset.
        return loadBitmap(activity, worldUrl, worldAssetPath, theme.id);
    }

}
