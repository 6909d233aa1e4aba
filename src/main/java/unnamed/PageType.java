/*
 * Lists the workspace sections in a fixed order, each with an English label, an Arabic label and
 * an icon name.
 */
package unnamed;

/** The workspace's sections; the name is what ws:last_section and the ztv.section extra hold. */
public enum PageType {
    DASHBOARD("Home", "الرئيسية", "home"),
    LIVE("Live TV", "البث المباشر", "live_tv"),
    VOD("Movies", "الأفلام", "movie"),
    SERIES("Series", "المسلسلات", "tv"),
    GUIDE("Guide", "الدليل", "view_list"),
    SPORTS("Sports", "الرياضة", "sports_soccer"),
    RECORDINGS("Recordings", "التسجيلات", "fiber_manual_record"),
    VAULT("Vault", "الخزنة", "lock"),
    FAVORITES("Favorites", "المفضلة", "favorite"),
    RECENT("Recently viewed", "شوهد مؤخرًا", "history"),
    RECENTLY_ADDED("Recently added", "أُضيف حديثًا", "new_releases"),
    SEARCH("Search", "البحث", "search"),
    /**
     * LIVE_SALES shares its Arabic label and icon with LIVE, so only the English label tells the
     * two apart.
     */
    LIVE_SALES("Get live TV", "البث المباشر", "live_tv"),
    SOURCES("Sources", "المصادر", "playlist_play"),
    SETTINGS("Settings", "الإعدادات", "settings");

    public final String label;
    public final String arabicLabel;
    public final String icon;

    PageType(String label, String arabicLabel, String icon) {
        this.label = label;
        this.arabicLabel = arabicLabel;
        this.icon = icon;
    }

    /**
     * The flag is read on each call, so changing it changes every title asked for afterwards.
     */
    public String title() {
        return LocaleFlags.arabic ? arabicLabel : label;
    }
}
