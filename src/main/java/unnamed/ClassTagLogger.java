/*
 * Writes Android log messages: format fills in printf-style arguments with the root locale and
 * puts the prefix, if one is set, in front, and debug logs that text under the instance tag. The
 * static error and warn calls use a fixed tag and no prefix.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

/** Logs under a class tag; an optional prefix starts every message. */
public final class ClassTagLogger {
    public final String tag;
    public final String prefix;

    public ClassTagLogger(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }

    public final String format(String message, Object... args) {
        // With no arguments the message is used as is, so a literal percent sign in it is not run
        // through String.format.
        String text = args.length == 0 ? message : String.format(Locale.ROOT, message, args);
        return prefix == null ? text : prefix + text;
    }

    public final void debug(String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void error(String message) {
        Log.e("ClassTagLogger", message);
    }

    public static void warn(String message) {
        Log.w("ClassTagLogger", message);
    }
}
