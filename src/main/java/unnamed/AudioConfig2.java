package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;

import java.util.Arrays;
import java.util.List;

/** What the audio output can play: its encodings and its most channels. */
public final class AudioConfig2 {
    /** The extra encodings assumed for an external output: none. */
    public static final ClockSource defaultSource = ClockSource.EMPTY;

    public final int[] encodings;
    public final int maxChannelCount;

    public AudioConfig2(int[] encodings, int maxChannelCount) {
        this.encodings = encodings.clone();
        Arrays.sort(this.encodings);
        this.maxChannelCount = maxChannelCount;
    }

    /**
     * Reads the capabilities from an HDMI plug broadcast (null: none received); without a plugged
     * HDMI output only stereo PCM is assumed.
     */
    public static AudioConfig2 fromIntent(Context context, Intent intent, AudioPlaybackAttributes attributes,
                                          AudioDeviceInfo routedDevice, List availableFormats) {
        if (intent != null && intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", 0) == 1) {
            int[] encodings = intent.getIntArrayExtra("android.media.extra.ENCODINGS");
            int channels = intent.getIntExtra("android.media.extra.MAX_CHANNEL_COUNT", 8);
            if (encodings != null) {
                return new AudioConfig2(encodings, channels);
            }
        }
        return new AudioConfig2(new int[] {AudioFormat.ENCODING_PCM_16BIT}, 2);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AudioConfig2 && Arrays.equals(encodings, ((AudioConfig2) obj).encodings)
                && maxChannelCount == ((AudioConfig2) obj).maxChannelCount;
    }

    @Override
    public int hashCode() {
        return maxChannelCount + 31 * Arrays.hashCode(encodings);
    }
}
