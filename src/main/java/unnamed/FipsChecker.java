package unnamed;

/**
 * FIPS-mode checks of the crypto kit (this build never restricts itself to FIPS algorithms),
 * and a helper of the extractors that hands a built format to its track.
 */
public final class FipsChecker {
    private FipsChecker() {}

    /** Whether an algorithm of the given class may be used: 2 marks those FIPS does not cover. */
    public static boolean isCompatible(int algorithmClass) {
        return true;
    }

    public static void attachFormat(FormatBuilder builder, TrackOutput track) {
        track.format(builder.build());
    }
}
