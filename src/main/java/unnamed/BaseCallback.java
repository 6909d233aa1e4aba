package unnamed;

import java.io.IOException;

/** An object encoder: writes what input holds into the output context. */
public interface BaseCallback {
    void convert(Object input, Object output) throws IOException;
}
