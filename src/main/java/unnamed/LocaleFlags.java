package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.EnumMap;
import java.util.Locale;

/**
 * The app's language flag and text helpers. As a type it is also the base of the emoji-font
 * load callbacks (onNext/onError) and of the future helpers' compare-and-set strategy.
 */
public class LocaleFlags {
    /** True when the app's language is Arabic: texts are Arabic and layouts right to left. */
    public static boolean arabic;
    /** The same flag under the names its older readers use; setArabic keeps them all equal. */
    public static boolean rtl, isArabic, r, useArabic, RTL;

    public static void setArabic(boolean on) {
        arabic = rtl = isArabic = r = useArabic = RTL = on;
        AppSettings2.arabic = AppSettings2.isArabic = AppSettings2.useArabic = AppSettings2.rtl = AppSettings2.isRtl = on;
        AppSettings2.arabicUi = AppSettings2.showAltCopy = on;
        AppLocale.arabic = AppLocale.isArabic = Localization.isArabic = Lang.arabic = on;
    }

    /**
     * "1 item" / "3 items"; in Arabic the one and two forms stand alone, 3..10 take the few form
     * and the rest the many form.
     */
    public static String plural(int n, String one, String many, String arOne, String arTwo, String arFew, String arMany) {
        if (!arabic) {
            return n + " " + (n == 1 ? one : many);
        }
        if (n == 1) return arOne;
        if (n == 2) return arTwo;
        return n + " " + (n >= 3 && n <= 10 ? arFew : arMany);
    }

    public static String normalize(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    /** A two-letter country code in upper case, or null when there is none. */
    public static String normalizeCountry(String code) {
        if (code == null || code.trim().isEmpty()) return null;
        return code.trim().toUpperCase(Locale.ROOT);
    }

    /** The renderer options a player is built with: decoder fallback and extension renderer mode. */
    public static Bundle getDefaultOptions(Context context, boolean decoderFallback, int extensionMode) {
        Bundle options = new Bundle();
        options.putBoolean("decoder_fallback", decoderFallback);
        options.putInt("extension_mode", extensionMode);
        return options;
    }

    public static BitGrid encodeQr(String content, int width, int height, EnumMap hints) {
        return QrEncoder.encode(content, width, height, hints);
    }

    public void onNext(EmojiConfig config) {
    }

    public void onError(Throwable error) {
    }

    public void setWaiterNext(Waiter node, Waiter next) {
    }

    public void setWaiterThread(Waiter node, Thread thread) {
    }

    public boolean casListener(AsyncValue holder, Listener expected, Listener update) {
        return false;
    }

    public boolean casValue(AsyncValue holder, Object expected, Object update) {
        return false;
    }

    public boolean casWaiters(AsyncValue holder, Waiter expected, Waiter update) {
        return false;
    }
}
