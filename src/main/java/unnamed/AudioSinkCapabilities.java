package unnamed;

/** What the audio sink (e9.p) reports about its output (obfuscated media3 audio capabilities). */
public final class AudioSinkCapabilities {
}
