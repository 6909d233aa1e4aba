package unnamed;

import java.security.GeneralSecurityException;

/** A message authentication code; verify throws (undeclared) GeneralSecurityException on a mismatch. */
public interface MacFunction {
    byte[] calc(byte[] data) throws GeneralSecurityException;

    void verify(byte[] mac, byte[] data);
}
