/*
 * Each method makes one platform call on its argument and returns the result unchanged.
 * asCharSequence makes no call at all and returns the PrecomputedText as the CharSequence it
 * already implements.
 */
package unnamed;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

/** Static wrappers around TextView, PrecomputedText and DecimalFormatSymbols calls. */
public abstract class TextApi30Helper {

    public static PrecomputedText.Params getTextMetricsParams(TextView textView) {
        return textView.getTextMetricsParams();
    }

    public static void setFirstBaselineToTopHeight(TextView textView, int params) {
        textView.setFirstBaselineToTopHeight(params);
    }

    public static CharSequence asCharSequence(PrecomputedText text) {
        return text;
    }

    /**
     * Returns the ten digit strings, zero through nine, of the symbols' numbering system.
     */
    public static String[] getDigitStrings(DecimalFormatSymbols symbols) {
        return symbols.getDigitStrings();
    }
}
