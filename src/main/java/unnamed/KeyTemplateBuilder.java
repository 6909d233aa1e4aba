package unnamed;

import java.security.GeneralSecurityException;

/** Kind 7 parses serialized AES-GCM keys; kind 10 is a listener event with nothing to tell. */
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
        if (!"type.googleapis.com/google.crypto.tink.AesGcmKey".equals(serialization.typeUrl)) {
            throw new IllegalArgumentException("Wrong type URL in call to AesGcmProtoSerialization.parseKey");
        }
        // An AesGcmKey (1 version, 3 key value) has the wire layout of an HmacKey without params.
        HmacKeyProto key;
        try {
            key = HmacKeyProto.parseFrom((ProtoBytes) serialization.serializedValue, ProtoExtensionRegistry.getEmptyRegistry());
        } catch (InvalidProtobufException e) {
            throw new GeneralSecurityException("Parsing AesGcmKey failed");
        }
        if (key.getVersion() != 0) throw new GeneralSecurityException("Only version 0 keys are accepted");
        byte[] secret = key.getKeyValue().toByteArray();
        KeyChecker.validateKeySize(secret.length);
        return new AesGcmKeyManagerImpl(SecretData.copyOf(secret), (Integer) serialization.idRequirement);
    }
}
