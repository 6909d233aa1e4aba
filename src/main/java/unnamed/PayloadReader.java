package unnamed;

/** Reads the payload of one elementary stream of a transport stream (media3 ElementaryStreamReader). */
public interface PayloadReader {
}
