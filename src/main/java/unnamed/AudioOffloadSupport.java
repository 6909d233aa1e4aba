package unnamed;

/** How an audio sink can offload a format (AudioSink.getFormatOffloadSupport). */
public final class AudioOffloadSupport {
}
