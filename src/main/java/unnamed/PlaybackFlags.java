/*
 * Holds one constant, DEFAULT_MODE, set to 0 in a static initializer.
 */
package unnamed;

public abstract class PlaybackFlags extends BaseConstants {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }
}
