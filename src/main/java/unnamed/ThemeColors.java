package unnamed;

/** Text colours of the player's programme line. */
public final class ThemeColors {
    public static final int primaryText = 0xFFF2F2F2;
    public static final int dimText = 0x99F2F2F2;
}
