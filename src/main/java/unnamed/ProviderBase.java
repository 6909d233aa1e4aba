package unnamed;

import android.content.Context;

/** A media route provider: publishes routes it can play to. */
public class ProviderBase {
    public final Context context;

    public ProviderBase(Context context) {
        this.context = context;
    }
}
