package unnamed;

import java.io.FilterInputStream;
import java.io.InputStream;

/** A pass-through stream around a response body. */
public final class WrappingInputStream extends FilterInputStream {
    public WrappingInputStream(InputStream in) {
        super(in);
    }
}
