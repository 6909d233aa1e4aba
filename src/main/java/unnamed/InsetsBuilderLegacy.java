package unnamed;

/** Builds empty window insets where the platform has no insets builder (before API 29). */
public class InsetsBuilderLegacy {
    public ViewInsets build() {
        return new ViewInsets(null);
    }
}
