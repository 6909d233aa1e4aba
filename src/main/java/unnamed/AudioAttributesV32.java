package unnamed;

import android.media.AudioAttributes;

/** Platform calls that need API 32. */
public final class AudioAttributesV32 {
    private AudioAttributesV32() {}

    /** Spatialization is left to the platform. */
    public static void applyTag(AudioAttributes.Builder builder) {
        builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO);
    }

    /** The content is not marked as already spatialized. */
    public static void applyHints(AudioAttributes.Builder builder) {
        builder.setIsContentSpatialized(false);
    }
}
