/*
 * A message type whose single default instance is created and registered when the class loads.
 */
package unnamed;

public final class ProtoRecord extends GeneratedMessageBase {
    private static final ProtoRecord DEFAULT_INSTANCE;
    private long lastUpdated_;
    private int count_;
    private int status_;
    private int mode_;

    static {
        ProtoRecord defaultInstance = new ProtoRecord();
        GeneratedMessageBase.registerDefaultInstance(ProtoRecord.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }

    @Override
    public final Object dispatch(int methodId, GeneratedMessageBase message) {
        // The switch is on methodId - 1. Id 1 returns the byte 1, id 3 returns the schema built on
        // the default instance with recordVerifier, id 4 a new empty record, id 5 a
        // FrameworkStateWrapper2 around the default, and id 6 the default itself. Any other id,
        // including 2, falls through to throw null, which throws a NullPointerException.
        switch (methodId - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new ProtoRawMessage(DEFAULT_INSTANCE,
                        "",
                        new Object[]{
                                "", "", EnumVerifiers.recordVerifier, "", "",
                        }
                );
            }
            case 3: {
                return new ProtoRecord();
            }
            case 4: {
                return new FrameworkStateWrapper2(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
        }
        throw null;
    }
}
