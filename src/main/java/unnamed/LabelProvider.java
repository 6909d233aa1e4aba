/*
 * Maps a Context to a label resource id, optionally chosen by live state.
 */
package unnamed;

import android.content.Context;

public interface LabelProvider {
    int getLabelRes(Context context);

    int getLabelResFor(Context context, boolean isLive);
}
