/*
 * Message type with a single default instance, created in the static initializer and registered
 * with SettingsMessageBase. The static setters each store one field and set its presence bit in
 * zzd. handleMethod is the base class's dispatch point for building instances, builders and
 * message info.
 */
package unnamed;

public final class SettingsMessage extends SettingsMessageBase {
    private static final SettingsMessage zzb;
    private int zzd;
    private int zze;
    private int zzf;
    private int zzg;
    private boolean zzh;
    private long zzi;

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        zzb = settingsMessage;
        SettingsMessageBase.registerDefault(SettingsMessage.class, settingsMessage);
    }

    public static SettingsMessageBuilder newBuilder() {
        return (SettingsMessageBuilder) zzb.newBuilderForType();
    }

    public static void setEnabled(SettingsMessage settingsMessage, boolean enabled) {
        // Presence bits in zzd are 1 for mode, 2 for count, 4 for limit, 8 for enabled and 16 for
        // timestamp. Setting a field twice leaves its bit set.
        settingsMessage.zzd |= 8;
        settingsMessage.zzh = enabled;
    }

    public static void setLimit(SettingsMessage settingsMessage, int limit) {
        settingsMessage.zzd |= 4;
        settingsMessage.zzg = limit;
    }

    public static void setTimestamp(SettingsMessage settingsMessage, long timestamp) {
        settingsMessage.zzd |= 16;
        settingsMessage.zzi = timestamp;
    }

    public static void setCount(SettingsMessage settingsMessage, int count) {
        settingsMessage.zzd |= 2;
        settingsMessage.zzf = count;
    }

    public static void setMode(SettingsMessage settingsMessage, int mode) {
        // The mode is stored one lower than given, so mode 3 is kept as 2.
        settingsMessage.zze = mode - 1;
        settingsMessage.zzd |= 1;
    }

    @Override // unnamed.SettingsMessageBase
    public final Object handleMethod(int method, SettingsMessageBase other) {
        // The switch runs on method minus 1. Method 1 returns byte 1, method 3 returns raw message
        // info built from the default instance, and method 4 returns a new empty message. Method 5
        // returns a builder seeded with the default, and method 6 returns the default itself. Any
        // other value throws a NullPointerException through throw null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", SettingsMode.VERIFIER, "", "", "", ""};
                SettingsMessage settingsMessage = zzb;
                return new ProtoRawMessage(settingsMessage, "", objArr);
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsMessageBuilder(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
