package unnamed;

/** Audio attributes as the audio sink (e9) is given them (obfuscated media3 AudioAttributes). */
public final class AudioSinkAttributes {
}
