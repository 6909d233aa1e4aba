package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import org.junit.Test;

public class CryptoKitTest {
    private static final String HMAC_URL = "type.googleapis.com/google.crypto.tink.HmacKey";
    private static final String GCM_URL = "type.googleapis.com/google.crypto.tink.AesGcmKey";
    private static final byte[] AAD = "header".getBytes(StandardCharsets.UTF_8);
    private static final byte[] TEXT = "ztv session token".getBytes(StandardCharsets.UTF_8);

    private static byte[] tag(int field, int wire, long value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (long x : new long[] {(long) field << 3 | wire, value}) {
            do {
                out.write((int) (x & 0x7F | (x > 0x7F ? 0x80 : 0)));
                x >>>= 7;
            } while (x != 0);
        }
        return out.toByteArray();
    }

    private static byte[] bytes(int field, byte[] value) {
        return AccessPolicy.concat(tag(field, 2, value.length), value);
    }

    private static byte[] key(int size, int fill) {
        byte[] k = new byte[size];
        Arrays.fill(k, (byte) fill);
        return k;
    }

    private static void assertRefused(Cipher2 aead, byte[] ct, byte[] aad) {
        try {
            aead.decrypt(ct, aad);
            fail("accepted a tampered ciphertext");
        } catch (GeneralSecurityException expected) {
        }
    }

    private static Object refused(ThrowingRunnable r) {
        try {
            r.run();
        } catch (Exception e) {
            return e;
        }
        throw new AssertionError("not refused");
    }

    interface ThrowingRunnable {
        void run() throws Exception;
    }

    @Test
    public void aesGcmRoundTripAndTamperRefused() throws Exception {
        Cipher2 aead = new AesGcmPrimitive(key(32, 7));
        byte[] ct = aead.encrypt(TEXT, AAD);
        assertEquals(12 + TEXT.length + 16, ct.length);
        assertArrayEquals(TEXT, aead.decrypt(ct, AAD));
        assertTrue(!Arrays.equals(ct, aead.encrypt(TEXT, AAD)));
        byte[] bad = ct.clone();
        bad[20] ^= 1;
        assertRefused(aead, bad, AAD);
        assertRefused(aead, ct, "other".getBytes(StandardCharsets.UTF_8));
        assertRefused(aead, Arrays.copyOf(ct, 20), AAD);
        assertTrue(refused(() -> new AesGcmPrimitive(new byte[24])) instanceof GeneralSecurityException);
        assertEquals(32, SecureRandomUtil.randomBytes(32).length);
    }

    private static ProviderPage parseHmacKey(int version, int hash, int tagSize, byte[] secret) throws GeneralSecurityException {
        byte[] params = AccessPolicy.concat(tag(1, 0, hash), tag(2, 0, tagSize));
        byte[] proto = AccessPolicy.concat(AccessPolicy.concat(tag(1, 0, version), bytes(2, params)), bytes(3, secret));
        return (ProviderPage) PrimitiveRegistry2.GLOBAL.getPolicy(KeyTemplateFactory.create(HMAC_URL,
                new ProtoBytes(proto), KeyMaterialKind.SYMMETRIC, OutputPrefixType.RAW, null));
    }

    @Test
    public void encryptThenMacWithParsedHmacKey() throws Exception {
        ProviderPage hmacKey = parseHmacKey(0, HashType.SHA256.value, 16, key(32, 3));
        assertEquals(16, ((AesGcmParams) hmacKey.getSettings()).tagSize);
        assertSame(DrmKeyStatus.SHA256, ((AesGcmParams) hmacKey.getSettings()).hash);
        MacFunction mac = (MacFunction) new Logger3(7).createMac(hmacKey);
        Cipher2 aead = new EncryptThenMacAead(new AesCtrCipher(key(16, 9), 16), mac, 16);
        byte[] ct = aead.encrypt(TEXT, AAD);
        assertEquals(16 + TEXT.length + 16, ct.length);
        assertArrayEquals(TEXT, aead.decrypt(ct, AAD));
        assertArrayEquals(TEXT, aead.decrypt(aead.encrypt(TEXT, null), new byte[0]));
        byte[] bad = ct.clone();
        bad[bad.length - 1] ^= 1;
        assertRefused(aead, bad, AAD);
        bad = ct.clone();
        bad[17] ^= 1;
        assertRefused(aead, bad, AAD);
        assertRefused(aead, ct, null);
        assertRefused(aead, new byte[10], AAD);
        // the key's rules: version 0, a key of 16 bytes or more, a tag of 10 bytes up to the hash's size
        assertTrue(refused(() -> parseHmacKey(1, HashType.SHA256.value, 16, key(32, 3))) instanceof GeneralSecurityException);
        assertTrue(refused(() -> parseHmacKey(0, HashType.SHA256.value, 16, key(15, 3))) instanceof GeneralSecurityException);
        assertTrue(refused(() -> parseHmacKey(0, HashType.SHA1.value, 21, key(32, 3))) instanceof GeneralSecurityException);
        assertTrue(refused(() -> parseHmacKey(0, HashType.SHA512.value, 9, key(32, 3))) instanceof GeneralSecurityException);
        assertNotNull(parseHmacKey(0, HashType.SHA512.value, 64, key(32, 3)));
        assertTrue(refused(() -> new AesCtrCipher(key(16, 1), 11)) instanceof GeneralSecurityException);
    }

    private static KeyTemplate2 keysetKey(int id, int status, OutputPrefixType prefix, byte[] secret) {
        byte[] keyData = AccessPolicy.concat(AccessPolicy.concat(bytes(1, GCM_URL.getBytes(StandardCharsets.US_ASCII)),
                bytes(2, bytes(3, secret))), tag(3, 0, KeyMaterialKind.SYMMETRIC.ordinal()));
        byte[] key = AccessPolicy.concat(AccessPolicy.concat(bytes(1, keyData), tag(2, 0, status)),
                AccessPolicy.concat(tag(3, 0, id), tag(4, 0, prefix.ordinal())));
        return (KeyTemplate2) BaseProtoMessage.parseFromInstance(
                BaseProtoMessage.getDefaultInstance(KeyTemplate2.class), new ArrayByteSequence(key), null);
    }

    @Test
    public void keysetEncryptsWithItsPrimaryAndDecryptsWithAnyKey() throws Exception {
        Cipher2 old = new AesGcmPrimitive(key(16, 1));
        Cipher2 primary = new AesGcmPrimitive(key(16, 2));
        Cipher2 raw = new AesGcmPrimitive(key(32, 3));
        SettingsRepository builder = new SettingsRepository(Cipher2.class);
        builder.addKeyPrimitive(null, old, keysetKey(7, 1, OutputPrefixType.TINK, key(16, 1)), false);
        builder.addKeyPrimitive(null, primary, keysetKey(0x01020304, 1, OutputPrefixType.LEGACY, key(16, 2)), true);
        builder.addKeyPrimitive(null, raw, keysetKey(9, 1, OutputPrefixType.RAW, key(32, 3)), false);
        assertTrue(refused(() -> builder.addKeyPrimitive(null, old, keysetKey(8, 2, OutputPrefixType.TINK, key(16, 1)), false))
                .toString().contains("only ENABLED key"));
        assertTrue(refused(() -> builder.addKeyPrimitive(null, old, keysetKey(7, 1, OutputPrefixType.TINK, key(16, 1)), true))
                .toString().contains("two primary"));
        KeysetAeadWrapper keyset = new KeysetAeadWrapper(new KeysetManager(builder));
        assertTrue(refused(() -> builder.addKeyPrimitive(null, raw, keysetKey(10, 1, OutputPrefixType.RAW, key(32, 3)), false))
                .toString().contains("after build"));

        byte[] ct = keyset.encrypt(TEXT, AAD);
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4}, Arrays.copyOf(ct, 5));
        assertArrayEquals(TEXT, primary.decrypt(Arrays.copyOfRange(ct, 5, ct.length), AAD));
        assertArrayEquals(TEXT, keyset.decrypt(ct, AAD));
        byte[] fromOld = AccessPolicy.concat(new byte[] {1, 0, 0, 0, 7}, old.encrypt(TEXT, AAD));
        assertArrayEquals(TEXT, keyset.decrypt(fromOld, AAD));
        assertArrayEquals(TEXT, keyset.decrypt(raw.encrypt(TEXT, AAD), AAD));
        fromOld[fromOld.length - 1] ^= 1;
        assertRefused(keyset, fromOld, AAD);
        assertRefused(keyset, new AesGcmPrimitive(key(16, 5)).encrypt(TEXT, AAD), AAD);
    }

    @Test
    public void chaCha20Poly1305KeyRules() throws Exception {
        EntryTransformer keyBytes = new EntryTransformer(0, null);
        keyBytes.value = ImmutableBytes.copyFrom(new byte[32]);
        EntryTransformer shortKey = new EntryTransformer(0, null);
        shortKey.value = ImmutableBytes.copyFrom(new byte[16]);
        assertNotNull(ChaCha20Poly1305Key.create(DrmKeyStatus.NO_PREFIX, keyBytes, null));
        assertNotNull(ChaCha20Poly1305Key.create(DrmKeyStatus.TINK, keyBytes, 5));
        assertTrue(refused(() -> ChaCha20Poly1305Key.create(DrmKeyStatus.TINK, keyBytes, null)) instanceof IllegalArgumentException);
        assertTrue(refused(() -> ChaCha20Poly1305Key.create(DrmKeyStatus.NO_PREFIX, keyBytes, 5)) instanceof IllegalArgumentException);
        assertTrue(refused(() -> ChaCha20Poly1305Key.create(DrmKeyStatus.NO_PREFIX, shortKey, null))
                instanceof GeneralSecurityException);
    }
}
