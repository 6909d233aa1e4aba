/*
 * Wraps a network I/O failure with an integer error code and a sub-code, choosing the code from
 * the type and message of the cause. The constructors replace code 2000 with 2001; the first does
 * so only when the sub-code is 1. Messages that match the cleartext pattern produce a
 * SourceIoException with code 2007.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

/** Network I/O exception recast with a client error code. */
public class IoFailure extends NetworkException {
    public final int subCode;

    /** Maps a raw I/O exception to an error code. */
    public static IoFailure fromIOException(IOException e, int subCode) {
        String m = e.getMessage();
        // SocketTimeoutException is a subclass of InterruptedIOException, so it must be tested
        // first; otherwise a timeout would get 1004 instead of 2002.
        int dmcaCode = (e instanceof SocketTimeoutException) ? 2002
                : (e instanceof InterruptedIOException) ? 1004
                : (m != null && LocaleFlags.normalize(m).matches("cleartext.*not permitted.*")) ? 2007
                : 2001;
        if (dmcaCode == 2007) return new SourceIoException(
                "Cleartext HTTP traffic not permitted. See https://developer.android.com/guide/topics/media/issues/cleartext-not-permitted", e, 2007);
        return new IoFailure(e, dmcaCode, subCode);
    }

    public IoFailure(IOException cause, int code, int subCode) {
        // A code of 2000 becomes 2001 only when subCode is 1; other sub-codes keep 2000.
        super(cause, code == 2000 && subCode == 1 ? 2001 : code);
        this.subCode = subCode;
    }

    public IoFailure(String message, int code) {
        super(message, code == 2000 ? 2001 : code);
        this.subCode = 1;
    }

    /**
     * With no arguments the code is 2008 and the sub-code 1.
     */
    public IoFailure() { super(2008); this.subCode = 1; }

    public IoFailure(String message, IOException cause, int code) {
        super(message, cause, code == 2000 ? 2001 : code);
        this.subCode = 1;
    }
}
