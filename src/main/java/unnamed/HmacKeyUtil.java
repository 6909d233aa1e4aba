/*
 * Builds, in a static initializer, four shared objects for the HmacKey type URL, and converts hash
 * types and output-prefix types into DrmKeyStatus constants. Both converters switch on enum
 * ordinal and throw GeneralSecurityException for any ordinal they do not list.
 */
package unnamed;

import java.security.GeneralSecurityException;

/**
 * Holds the objects built for the HmacKey type URL and maps hash and output-prefix types to their constants.
 */
public abstract class HmacKeyUtil {
  public static final PrimitiveClassHolder hmacKeySerializer;

  public static final KeyTemplateHolder hmacKeyTemplate;

  public static final KeyManagerClassHolder hmacKeyDeserializer;

  public static final KeyManagerEntry hmacKeyTemplateWithParams;

  static {
    // The same typeUrl instance is passed to both the template holder and the key manager entry,
    // so it must be created first.
    ImmutableBytes typeUrl = CryptoTextUtil.toBytesFromPrintableAscii("type.googleapis.com/google.crypto.tink.HmacKey");
    hmacKeySerializer = new PrimitiveClassHolder(AesGcmParams.class);
    hmacKeyTemplate = new KeyTemplateHolder(typeUrl);
    hmacKeyDeserializer = new KeyManagerClassHolder(ProviderPage.class);
    Logger3 logger = new Logger3(7);
    hmacKeyTemplateWithParams = new KeyManagerEntry(typeUrl, logger);
  }

  /** Maps a HashType, by ordinal, to its DrmKeyStatus constant. */
  public static DrmKeyStatus toTinkHashType(HashType hashType) throws GeneralSecurityException {
    // Ordinal 0 and any ordinal above 5 fall to the default branch and throw. The message then
    // includes the enum's value.
    switch (hashType.ordinal()) {
      case 1:
        return DrmKeyStatus.SHA1;
      case 2:
        return DrmKeyStatus.SHA224;
      case 3:
        return DrmKeyStatus.SHA256;
      case 4:
        return DrmKeyStatus.SHA384;
      case 5:
        return DrmKeyStatus.SHA512;
      default:
        throw new GeneralSecurityException("Unable to parse HashType: " + hashType.getValue());
    }
  }

  /** Maps an OutputPrefixType, by ordinal, to its DrmKeyStatus constant. */
  public static DrmKeyStatus toTinkOutputPrefix(OutputPrefixType outputPrefixType)
      throws GeneralSecurityException {
    // The same applies here: ordinal 0 and any ordinal above 4 are rejected.
    switch (outputPrefixType.ordinal()) {
      case 1:
        return DrmKeyStatus.NO_PREFIX;
      case 2:
        return DrmKeyStatus.CRUNCHY;
      case 3:
        return DrmKeyStatus.TINK;
      case 4:
        return DrmKeyStatus.LEGACY;
      default:
        throw new GeneralSecurityException(
            "Unable to parse OutputPrefixType: " + outputPrefixType.getValue());
    }
  }
}
