package unnamed;

import java.io.IOException;

/** A clip that can't be applied to its source. */
public final class IllegalClippingException extends IOException {
}
