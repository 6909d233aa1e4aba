package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmedor.player.data.XtreamContentType;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Kids mode state, kept in the app settings store (ztv_settings) beside the parent PIN (pin_hash,
 * pin_salt, pin_failed, pin_locked_until): kids_mode, auto_start, the allowed content
 * ("TYPE|categoryId", "TYPE|id"), the daily limit with each day's usage, and bedtime.
 */
public final class KidsModeController {
    public final SharedPreferences prefs;

    public KidsModeController(Context context) {
        prefs = prefsOf(context);
    }

    private static SharedPreferences prefsOf(Context context) {
        return context.getApplicationContext().getSharedPreferences("ztv_settings", Context.MODE_PRIVATE);
    }

    public boolean isActive() {
        return prefs.getBoolean("kids_mode", false);
    }

    public boolean isEnabled() {
        return isActive();
    }

    public KidsSettings settings() {
        return new KidsSettings(new HashSet<>(prefs.getStringSet("kids_allowed_categories", new HashSet<>())),
                new HashSet<>(prefs.getStringSet("kids_allowed_items", new HashSet<>())),
                prefs.getInt("kids_daily_limit", 0), prefs.getBoolean("kids_bedtime", false),
                prefs.getInt("kids_bedtime_start", 20 * 60), prefs.getInt("kids_bedtime_end", 7 * 60));
    }

    public void setAllowed(boolean category, Collection<String> keys, boolean allowed) {
        String pref = category ? "kids_allowed_categories" : "kids_allowed_items";
        Set<String> set = new HashSet<>(prefs.getStringSet(pref, new HashSet<>()));
        if (allowed) set.addAll(keys);
        else set.removeAll(keys);
        prefs.edit().putStringSet(pref, set).apply();
    }

    /** Adds watched time to the day (ConversionInfo.dayKey). */
    public void recordUsage(String dayKey, long ms) {
        if (ms > 0) prefs.edit().putLong("kids_usage_" + dayKey, prefs.getLong("kids_usage_" + dayKey, 0L) + ms).apply();
    }

    /** 0 while kids may keep watching; 1 when today's limit is used up; 2 at bedtime. Always 0 outside kids mode. */
    public int checkLimit(Calendar now) {
        if (!isActive()) return 0;
        KidsSettings s = settings();
        if (s.dailyLimitMinutes > 0
                && prefs.getLong("kids_usage_" + ConversionInfo.dayKey(now), 0L) >= s.dailyLimitMinutes * 60_000L) {
            return 1;
        }
        if (s.bedtimeEnabled) {
            int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
            boolean bedtime = s.bedtimeStart > s.bedtimeEnd
                    ? minute >= s.bedtimeStart || minute < s.bedtimeEnd
                    : minute >= s.bedtimeStart && minute < s.bedtimeEnd;
            if (bedtime) return 2;
        }
        return 0;
    }

    /** True while kids mode is on and neither the item nor its category is allowed. */
    public static boolean isBlocked(Context context, ContentItem item) {
        SharedPreferences p = prefsOf(context);
        if (!p.getBoolean("kids_mode", false)) return false;
        return !p.getStringSet("kids_allowed_items", new HashSet<>()).contains(itemKey(item.type, item.id))
                && !p.getStringSet("kids_allowed_categories", new HashSet<>()).contains(categoryKey(item.type, item.categoryId));
    }

    public static String categoryKey(XtreamContentType type, String categoryId) {
        return type.name() + "|" + categoryId;
    }

    public static String itemKey(XtreamContentType type, int id) {
        return type.name() + "|" + id;
    }
}
