package unnamed;

/** How an audio sink can offload a format (e9.C). */
public final class AudioOffloadSupport {
}
