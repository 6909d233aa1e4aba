package unnamed;

import android.widget.TextView;

/** The text auto-size settings of a text view. */
public final class AutoSizeConfig {
    public final TextView textView;

    public AutoSizeConfig(TextView textView) {
        this.textView = textView;
    }
}
