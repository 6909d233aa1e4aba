package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** A card shown in the workspace's overlay layer. */
public class OverlayCard extends FrameLayout {
    public OverlayCard(Context context) {
        super(context);
    }
}
