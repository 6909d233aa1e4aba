package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Turns serialized keys into key objects with the parser registered for their type URL. */
public final class PrimitiveRegistry2 {
    public static final PrimitiveRegistry2 GLOBAL = new PrimitiveRegistry2();

    private final Map<String, KeySerializationParser> parsers = new ConcurrentHashMap<>();

    private PrimitiveRegistry2() {
        register(HmacKeyUtil.hmacKeyTemplateWithParams);
        register(AesGcmKeys.aesGcmKeyEntry);
    }

    private void register(KeyManagerEntry entry) {
        parsers.put(new String(entry.typeUrl.data, StandardCharsets.US_ASCII), entry.parser);
    }

    public AccessPolicy getPolicy(KeyTemplateFactory serialization) throws GeneralSecurityException {
        KeySerializationParser parser = parsers.get((String) serialization.typeUrl);
        if (parser == null) throw new GeneralSecurityException("No key parser for " + serialization.typeUrl);
        return parser.parseHmacKey(serialization);
    }
}
