/*
 * Builds four shared constants for the AES-GCM key type once, at class load; the template holder
 * and the key manager entry both come from one converted type-URL value.
 */
package unnamed;

public abstract class AesGcmKeys {

    public static final PrimitiveClassHolder aesGcmPrimitiveClass;
    public static final KeyTemplateHolder aesGcmKeyTemplate;
    public static final KeyManagerClassHolder aesGcmKeyManagerClass;
    public static final KeyManagerEntry aesGcmKeyEntry;

    static {
        // Converted once, so the template holder and the entry below are both built from this
        // single value.
        ImmutableBytes template = CryptoTextUtil.toBytesFromPrintableAscii("type.googleapis.com/google.crypto.tink.AesGcmKey");
        aesGcmPrimitiveClass = new PrimitiveClassHolder(AesGcmPrimitive.class);
        aesGcmKeyTemplate = new KeyTemplateHolder(template);
        aesGcmKeyManagerClass = new KeyManagerClassHolder(AesGcmKeyManagerImpl.class);
        KeyTemplateBuilder builder = new KeyTemplateBuilder(7);
        aesGcmKeyEntry = new KeyManagerEntry(template, builder);
    }
}
