/*
 * A value holder filled by KidsModeController.settings() from the settings store, which passes it
 * fresh copies of the stored sets.
 */
package unnamed;

import java.util.Set;

/** The kids profile: allowed categories and items ("TYPE|category", "TYPE|id"), daily limit and bedtime (minutes after midnight). */
public final class KidsSettings {
    public final Set<String> allowedCategories;
    public final Set<String> allowedItems;
    /**
     * 0 means no limit; otherwise checkLimit compares today's usage with this times 60 000 ms.
     */
    public final int dailyLimitMinutes;
    public final boolean bedtimeEnabled;
    /**
     * When start is after end, as with the defaults 1200 and 420, the window wraps past midnight.
     */
    public final int bedtimeStart;
    public final int bedtimeEnd;

    public KidsSettings(Set<String> allowedCategories, Set<String> allowedItems, int dailyLimitMinutes,
            boolean bedtimeEnabled, int bedtimeStart, int bedtimeEnd) {
        this.allowedCategories = allowedCategories;
        this.allowedItems = allowedItems;
        this.dailyLimitMinutes = dailyLimitMinutes;
        this.bedtimeEnabled = bedtimeEnabled;
        this.bedtimeStart = bedtimeStart;
        this.bedtimeEnd = bedtimeEnd;
    }
}
