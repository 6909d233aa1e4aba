/*
 * Lazily builds one platform AudioAttributes for media playback with an unknown content type, then
 * caches it on the instance so later calls return the same object. Extra builder steps run through
 * helper classes on API 29 and newer, and again on API 32 and newer. Every instance compares equal
 * to every other and shares one fixed hash, so DEFAULT can stand in for any of them.
 */
package unnamed;

import android.media.AudioAttributes;
import android.os.Build;

public final class AudioPlaybackAttributes {
    public static final AudioPlaybackAttributes DEFAULT = new AudioPlaybackAttributes();

    public AudioAttributes audioAttributes;

    static {
        PrefsUtil.keysOf(0, 1, 2, 3, 4);
        AudioConstants.keyOf(5);
        AudioConstants.keyOf(6);
    }

    public final AudioAttributes getAudioAttributes() {
        // The null check is the cache test: the first call builds the attributes, and setting the
        // public field back to null forces a rebuild on the next call.
        if (this.audioAttributes == null) {
            AudioAttributes.Builder builder =
                    new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                            .setFlags(0)
                            .setUsage(AudioAttributes.USAGE_MEDIA);
            if (Build.VERSION.SDK_INT >= 29) {
                AudioAttributesV29.applyPolicy(builder);
                AudioAttributesV29.applySpatialization(builder);
            }
            if (Build.VERSION.SDK_INT >= 32) {
                AudioAttributesV32.applyTag(builder);
                AudioAttributesV32.applyHints(builder);
            }
            this.audioAttributes = builder.build();
        }
        return this.audioAttributes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        // No field is compared, so any two instances of this exact class are equal. The constant
        // returned by hashCode keeps hashing consistent with that.
        return true;
    }

    @Override
    public final int hashCode() {
        return -436042064;
    }
}
