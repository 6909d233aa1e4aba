/*
 * Sets the contract a container parser meets: sniff the format, attach an output sink, read step
 * by step, seek, duplicate, list its tracks and release resources.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;

public interface ContainerExtractor {

    void release();

    boolean sniff(ByteInput input) throws EOFException;

    void seek(long position, long timeUs);

    int read(ByteInput input, SeekTarget seekTarget) throws IOException;

    void init(ExtractorSink output);

    ContainerExtractor duplicate();

    List getTracks();
}
