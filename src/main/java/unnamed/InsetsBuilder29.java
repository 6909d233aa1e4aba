package unnamed;

import android.view.WindowInsets;

/** Builds empty window insets with the platform builder (API 29). */
public class InsetsBuilder29 extends InsetsBuilderLegacy {
    @Override
    public ViewInsets build() {
        return new ViewInsets(new WindowInsets.Builder().build());
    }
}
