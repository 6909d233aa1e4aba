package unnamed;

import android.media.AudioAttributes;
import android.view.SurfaceControl;

/** Platform calls that need API 29. */
public final class AudioAttributesV29 {
    private AudioAttributesV29() {}

    /** Lets every app capture the played audio. */
    public static void applyPolicy(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }

    /** Spatialization is chosen from API 32 on (AudioAttributesV32); nothing to set before. */
    public static void applySpatialization(AudioAttributes.Builder builder) {
    }

    public static SurfaceControl.Transaction newTransaction() {
        return new SurfaceControl.Transaction();
    }
}
