package unnamed;

/** The Arabic-language flag as the menus read it; LocaleFlags.setArabic sets it. */
public final class AppLocale {
    public static boolean arabic, isArabic;
}
