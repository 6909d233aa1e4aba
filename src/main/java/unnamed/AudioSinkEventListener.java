package unnamed;

/** The listener of the audio sink (e9.q; obfuscated media3 AudioSink.Listener). */
public interface AudioSinkEventListener {
}
