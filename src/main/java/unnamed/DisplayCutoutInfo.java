package unnamed;

import android.view.DisplayCutout;

/** The display cutout a window's insets report. */
public final class DisplayCutoutInfo {
    public final DisplayCutout cutout;

    public DisplayCutoutInfo(DisplayCutout cutout) {
        this.cutout = cutout;
    }
}
