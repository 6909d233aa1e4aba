package unnamed;

/** The verifier of an enum field whose values the app leaves unnamed. */
public final class EnumType implements ProtoEnumValue {
    public static final EnumType DEFAULT_VALUE = new EnumType();
    public static final EnumType LIVE_STATUS_VALUES = new EnumType();
    public static final EnumType STREAM_SETTING_VALUES = new EnumType();
    public static final EnumType VERIFIER = new EnumType();
}
