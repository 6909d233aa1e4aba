package unnamed;

/** The listener of the audio sink (AudioSink.setListener; obfuscated media3 AudioSink.Listener). */
public interface AudioSinkEventListener {
}
