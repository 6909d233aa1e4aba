package unnamed;

/** Builds empty window insets with the platform builder, which knows inset types from API 30. */
public final class InsetsBuilder30 extends InsetsBuilder29 {
}
