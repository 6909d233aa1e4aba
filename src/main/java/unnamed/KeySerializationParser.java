package unnamed;

import java.security.GeneralSecurityException;

/** Parses a serialized key into a key object. */
public interface KeySerializationParser {
    AccessPolicy parseHmacKey(KeyTemplateFactory serialization) throws GeneralSecurityException;
}
