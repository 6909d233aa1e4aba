/*
 * Gathers static helpers that each throw a fixed exception type with a built message, plus one
 * object implementing several single-method interfaces. The int chosen at construction decides
 * what apply does: format a key/value pair, quote a header token, build an immutable counted set,
 * read subtitle timing, extract track groups, or by default cast to ValueHolder. The other
 * interface methods build an HMAC primitive behind a FIPS check, turn a serialized HMAC key into a
 * key object, score codecs by name, shut down executors and log update offers.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class Logger3 implements PrimitiveFactory, KeySerializationParser, ObjectConsumer, SubtitleConsumer, CodecScorer, UpdateCallback {
    /**
     * Read only by apply, so each instance always performs the same conversion.
     */
    public final int emptyLambdaRequired;

    /**
     * options is not read; selector 1 makes apply a plain cast to ValueHolder.
     */
    public Logger3(ComponentOptions options) {
        this.emptyLambdaRequired = 1;
    }

    public static void doesNotContainKeyId() {
        throw new IllegalArgumentException();
    }

    /**
     * Message example: position 10, limit 8 gives "position=10, limit=8".
     */
    public static void rangeInsufficientBytes(int position, int limit) {
        throw new IndexOutOfBoundsException("position=" + position + ", limit=" + limit);
    }

    /**
     * The parts are joined without separators: 404, "a", "b" gives "HTTP 404ab".
     */
    public static void sendRequestMayThrowIOException(int responseCode, Object one, Object two) throws IOException {
        throw new IOException("HTTP " + responseCode + one + two);
    }

    /**
     * str comes first, then obj: ("x", "count=") gives "count=x".
     */
    public static void toValueOfSomething(Object obj, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).toString());
    }

    public static void toIllegalStateException(String message) {
        throw new IllegalStateException(message);
    }

    public static void createAssertionError() {
        throw new AssertionError();
    }

    public static void toValueOfAndString(Object obj, String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(obj);
        throw new IllegalStateException(sb.toString());
    }

    // throws the checked exception without declaring it
    public static void throwIt(String msg) {
        throw sneakyThrow(new GeneralSecurityException(msg));
    }

    public static void throw_() {
        throw new ClassCastException();
    }

    public static void toGeneralSecurityExceptionWithMno2(Object obj, String str) throws GeneralSecurityException {
        throw new GeneralSecurityException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwIllegalArgumentException(String str) {
        throw new IllegalArgumentException(str);
    }

    public static void throwIllegalArgumentException2(Object obj, String str) {
        throw new IllegalArgumentException(str + obj);
    }

    public static void throwNullPointerException(String str) {
        throw new NullPointerException(str);
    }

    /**
     * This one and the helpers through logFatal throw; none of them writes to a log.
     */
    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    public static void warn(String message) {
        throw new IllegalStateException(message);
    }

    public static void logInfo(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail() {
        throw new IllegalArgumentException();
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failWithMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void logError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void logFatal(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * The message comes before the name in the resulting text.
     */
    public static void logDuplicate(String name, String message) {
        throw new IllegalArgumentException(message + name);
    }

    public static void failNull(String message) {
        throw new NullPointerException(message);
    }

    // the crypto kit's failures: GeneralSecurityException, undeclared
    public static void logWarning(String message) {
        throw sneakyThrow(new GeneralSecurityException(message));
    }

    public static void reportFailure(String message) {
        throw sneakyThrow(new GeneralSecurityException(message));
    }

    /**
     * The HmacProvider is built before the FIPS check and returned only if
     * FipsChecker.isCompatible(2) holds; otherwise throwIt raises an undeclared
     * GeneralSecurityException, and the return null only satisfies the compiler.
     */
    @Override
    public final Object createMac(AccessPolicy accessPolicy) {
        ProviderPage provisionPaginate = (ProviderPage) accessPolicy;
        HmacProvider hmac = new HmacProvider(provisionPaginate);
        if (FipsChecker.isCompatible(2)) {
            return hmac;
        } else {
            throwIt("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
            return null;
        }
    }

    /**
     * Selectors 0, 5 and 20 to 24 get their own cases in apply; any other value returns the
     * argument cast to ValueHolder.
     */
    public Logger3(int majorVersion) {
        this.emptyLambdaRequired = majorVersion;
    }

    /**
     * obj must be an ExecutorService; shutdown lets queued tasks finish and refuses new ones.
     */
    @Override
    public void accept(Object obj) {
        ((ExecutorService) obj).shutdown();
    }

    @Override
    public Object apply(Object obj) {
        switch (this.emptyLambdaRequired) {
            case 0:
                StringPair entry = (StringPair) obj;
                // Key "Host" with value "a" gives "Host: a".
                return entry.key + ": " + entry.value;
            case 1:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            default:
                return (ValueHolder) obj;
            case 20:
                // A non-empty string whose every char passes TOKEN_MATCHER is returned as is; an
                // empty string is also quoted, giving two quote characters.
                String str = (String) obj;
                CharFormatter matcher = ContentTypeFormat.TOKEN_MATCHER;
                boolean isInitialized = true;
                for (int i = str.length() - 1; i >= 0; i--) {
                    if (!matcher.matches(str.charAt(i))) {
                        isInitialized = false;
                        break;
                    }
                }
                if (isInitialized && !str.isEmpty()) {
                    return str;
                }
                // The extra 16 chars leave room for the quotes and some escapes; the builder grows
                // if more are needed.
                int length = str.length() + 16;
                StringBuilder sb = new StringBuilder(length);
                sb.append('\"');
                for (int i2 = 0; i2 < str.length(); i2++) {
                    char charAt = str.charAt(i2);
                    // Only CR, backslash and double quote get a backslash prefix: a\b becomes
                    // "a\\b" inside the quotes.
                    if (charAt == '\r' || charAt == '\\' || charAt == '\"') {
                        sb.append('\\');
                    }
                    sb.append(charAt);
                }
                sb.append('\"');
                return sb.toString();
            case 21:
                // An ImmutableCountedSet input is returned as is; any other collection is counted
                // into a new set.
                Collection collection = (Collection) obj;
                int spliteratorFlags = ImmutableCountedSet.SPLITERATOR_FLAGS;
                ImmutableCountedSet result;
                if (((Collection) collection) instanceof ImmutableCountedSet) {
                    ImmutableCountedSet immutableCollection = (ImmutableCountedSet) ((Collection) collection);
                    return immutableCollection;
                } else {
                    boolean z = ((Collection) collection) instanceof ImmutableCountedSet;
                    int size = 11;
                    if (z) {
                        size = ((ImmutableElementSet) ((SetBackedView) ((ImmutableCountedSet) ((Collection) collection))).elementSet()).size();
                    }
                    CountedSetBuilder builder = new CountedSetBuilder();
                    builder.buildInvoked = false;
                    ElementCountMap builderHelper = new ElementCountMap();
                    builderHelper.init(size);
                    builder.counts = builderHelper;
                    if (z) {
                        ImmutableCountedSet immutableCollection2 = (ImmutableCountedSet) ((Collection) collection);
                        ElementCountMap sourceCounts = null;
                        if (immutableCollection2 instanceof SetBackedView) {
                            sourceCounts = ((SetBackedView) immutableCollection2).counts;
                        }
                        if (sourceCounts != null) {
                            ElementCountMap targetCounts = builder.counts;
                            targetCounts.ensureCapacity(Math.max(targetCounts.size, sourceCounts.size));
                            // visits every index from 0 to size - 1, or none when empty
                            for (int index = sourceCounts.size == 0 ? -1 : 0; index >= 0; index = index + 1 < sourceCounts.size ? index + 1 : -1) {
                                AccessPolicy.checkElementIndex(index, sourceCounts.size);
                                Object element = sourceCounts.keys[index];
                                AccessPolicy.checkElementIndex(index, sourceCounts.size);
                                builder.addCount(sourceCounts.values[index], element);
                            }
                        } else {
                            Set entries = immutableCollection2.entrySet();
                            ElementCountMap targetCounts = builder.counts;
                            targetCounts.ensureCapacity(Math.max(targetCounts.size, entries.size()));
                            Iterator it = immutableCollection2.entrySet().iterator();
                            while (it.hasNext()) {
                                ElementCount countEntry = (ElementCount) it.next();
                                builder.addCount(countEntry.getCount(), countEntry.element);
                            }
                        }
                    } else {
                        // Each element of a plain collection is passed to builder.add in iteration
                        // order, on a builder created with capacity 11.
                        for (Object element : ((Collection) collection)) {
                            builder.add(element);
                        }
                    }
                    Objects.requireNonNull(builder.counts);
                    ElementCountMap finalCounts = builder.counts;
                    int count = finalCounts.size;
                    // An empty count map yields the shared SetBackedView.EMPTY; otherwise
                    // buildInvoked is set and the builder's own map backs the returned view.
                    if (count == 0) {
                        result = SetBackedView.EMPTY;
                    } else {
                        builder.buildInvoked = true;
                        result = new SetBackedView(finalCounts);
                    }
                    return result;
                }
            case 22:
                // Cases 22 and 23 read one timing field of a SubtitleEvent.
                return ((SubtitleEvent) obj).startTime;
            case 23:
                return ((SubtitleEvent) obj).durationUs;
            case 24:
                // The current track groups are mapped through StringParser(7) and passed to
                // ByteStrings.copyOf.
                return ByteStrings.copyOf(AtomicHelper.transform(((TrackProvider) obj).getCurrentTracks().groups, new StringParser(7)));
            case 5:
            	// V0 is called before the tracks field is read; the mapping that follows is the
            	// same as in case 24.
            	PlayerCore message = (PlayerCore) obj;
                message.V0();
                return ByteStrings.copyOf(AtomicHelper.transform(message.tracks.groups, new StringParser(7)));
        }
    }

    /**
     * Turns a serialized key into a key object: exact type-URL match, protobuf parse, version
     * check, parameters from the key length, tag size, hash and output prefix, then the secret and
     * the id requirement.
     */
    @Override
    public AccessPolicy parseHmacKey(KeyTemplateFactory keyTemplate) throws GeneralSecurityException {
        if (((String) keyTemplate.typeUrl).equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            try {
                HmacKeyProto fromKey = HmacKeyProto.parseFrom((ProtoBytes) keyTemplate.serializedValue, ProtoExtensionRegistry.getEmptyRegistry());
                if (fromKey.getVersion() == 0) {
                    // The defaults set here, NO_PREFIX included, are all overwritten below, so
                    // every parameter comes from the parsed key.
                    SettingsRepository keyParams = new SettingsRepository(5, false);
                    keyParams.first = null;
                    keyParams.second = null;
                    keyParams.third = null;
                    keyParams.fourth = DrmKeyStatus.NO_PREFIX;
                    // The key size parameter is the byte length of the stored key value.
                    keyParams.first = fromKey.getKeyValue().size();
                    keyParams.second = fromKey.getParams().getTagSize();
                    keyParams.third = HmacKeyUtil.toTinkHashType(fromKey.getParams().getHash());
                    keyParams.fourth = HmacKeyUtil.toTinkOutputPrefix((OutputPrefixType) keyTemplate.outputPrefix);
                    AesGcmParams hmacParams = keyParams.buildKeyParams();
                    KeyAssembler hmacKeyBuilder = new KeyAssembler(8);
                    hmacKeyBuilder.secret = null;
                    hmacKeyBuilder.idRequirement = null;
                    hmacKeyBuilder.parameters = hmacParams;
                    byte[] keyBytes = fromKey.getKeyValue().toByteArray();
                    hmacKeyBuilder.secret = new TaggedValue2(21, SecretData.copyOf(keyBytes));
                    hmacKeyBuilder.idRequirement = (Integer) keyTemplate.idRequirement;
                    return hmacKeyBuilder.build();
                }
                // This exception is not in the catch list below, so it reaches the caller as a
                // declared GeneralSecurityException.
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            } catch (InvalidProtobufException | IllegalArgumentException unused) {
                // Parse errors and IllegalArgumentException both become an undeclared
                // GeneralSecurityException with this fixed message and no cause attached.
                throwIt("Parsing HmacKey failed");
                return null;
            }
        } else {
            // A wrong type URL raises IllegalArgumentException, not GeneralSecurityException.
            throwIllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
            return null;
        }
    }

    /**
     * Returns 1 for names starting "OMX.google" or "c2.android" (e.g. "c2.android.aac.decoder"),
     * -1 for "OMX.MTK.AUDIO.DECODER.RAW" only below API 26, and 0 for all others.
     */
    @Override
    public int classifyCodec(Object obj) {
        CodecInfo info = (CodecInfo) obj;
        String str = info.name;
        if (str.startsWith("OMX.google") || str.startsWith("c2.android")) {
            return 1;
        }
        if (Build.VERSION.SDK_INT < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
            return -1;
        }
        return 0;
    }

    @Override
    public void logOfferUpdate(String update, boolean verified) {
        // The verified flag is ignored and the log tag is empty.
        Log.i("", "update offer: ".concat(update));
    }

    /**
     * The erased generic cast lets a checked exception leave with no throws clause; the
     * RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler sees
     * the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
