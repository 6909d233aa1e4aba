package unnamed;

/** What the audio sink (AudioSink.getCapabilities) reports about its output (obfuscated media3 audio capabilities). */
public final class AudioSinkCapabilities {
}
