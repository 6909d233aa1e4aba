package unnamed;

import java.security.GeneralSecurityException;

/** Makes keys of one type from their serialized key format. */
public abstract class KeyFactoryCore {
    public abstract ProtoMessage parseFormat(ByteSequence format) throws InvalidProtobufException;

    public abstract void validateFormat(ProtoMessage format) throws GeneralSecurityException;

    public abstract ProtoMessage createKey(ProtoMessage format) throws GeneralSecurityException;
}
