package unnamed;

import java.security.GeneralSecurityException;

/** Kind 7 parses serialized AES-GCM keys (none are accepted here); kind 10 is a listener event with nothing to tell. */
public final class KeyTemplateBuilder implements KeySerializationParser, Callback {
    public final int kind;

    public KeyTemplateBuilder(int kind) {
        this.kind = kind;
    }

    public static void throwUnreachable() {
        throw new UnsupportedOperationException();
    }

    @Override
    public AccessPolicy parseHmacKey(KeyTemplateFactory serialization) throws GeneralSecurityException {
        throw new GeneralSecurityException("Parsing AesGcmKey is not supported");
    }
}
