package unnamed;

/** The Arabic-language flag as the vault detail page reads it; LocaleFlags.setArabic sets it. */
public final class Lang {
    public static boolean arabic;
}
