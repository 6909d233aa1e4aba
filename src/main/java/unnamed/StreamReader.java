package unnamed;

/** Reads the payload of one transport stream (media3 TsPayloadReader). */
public interface StreamReader {
}
