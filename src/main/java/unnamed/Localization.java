package unnamed;

/** The Arabic-language flag as the search page reads it; LocaleFlags.setArabic sets it. */
public final class Localization {
    public static boolean isArabic;
}
