package unnamed;

/** Audio attributes as the audio sink (AudioSink.setAudioAttributes) is given them (obfuscated media3 AudioAttributes). */
public final class AudioSinkAttributes {
}
