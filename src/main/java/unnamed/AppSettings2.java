package unnamed;

/** The Arabic-language flag under the names some pages read; LocaleFlags.setArabic sets them. */
public final class AppSettings2 {
    public static boolean arabic, isArabic, useArabic, rtl, isRtl, arabicUi, showAltCopy;
}
