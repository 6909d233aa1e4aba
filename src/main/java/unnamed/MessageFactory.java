/*
 * Wraps a Codec in a CodecWrapper whose integer variant depends on the runtime. The variant is 2
 * when PlatformUtils.isSupportedRuntime() is true, 0 when the java.vendor property is "The Android
 * Project", and 1 otherwise.
 */
package unnamed;

public final class MessageFactory {
    public static final MessageFactory secondaryFactory;
    public static final MessageFactory primaryFactory;
    public final CodecWrapper delegate;

    static {
        primaryFactory = new MessageFactory(new DrmProvider(23));
        secondaryFactory = new MessageFactory(new DrmProvider(25));
        new MessageFactory(new DrmProvider(26));
        new MessageFactory(new TypefaceBuilder(26));
        new MessageFactory(new TypefaceBuilder(24));
        new MessageFactory(new TypefaceBuilder(25));
        new MessageFactory(new DrmProvider(24));
    }

    public MessageFactory(Codec codec) {
        CodecWrapper wrapper;
        // The checks run in order, so a supported runtime gets variant 2 whatever its vendor.
        if (PlatformUtils.isSupportedRuntime()) {
            wrapper = new CodecWrapper(codec, 2);
        } else if ("The Android Project".equals(System.getProperty("java.vendor"))) {
            wrapper = new CodecWrapper(codec, 0);
        } else {
            wrapper = new CodecWrapper(codec, 1);
        }
        this.delegate = wrapper;
    }

}
