package unnamed;

/** The lite base of the settings message: handleMethod answers the method codes, registerDefault registers, newBuilderForType builds. */
public abstract class SettingsMessageBase extends BaseProtoMessage {
    @Override
    public final Object dynamicMethod(int method, BaseProtoMessage arg) {
        return handleMethod(method, (SettingsMessageBase) arg);
    }

    public Object handleMethod(int method, SettingsMessageBase arg) {
        return standardMethod(method);
    }

    public static <T extends SettingsMessageBase> void registerDefault(Class<T> type, T instance) {
        registerDefaultInstance(type, instance);
    }

    public final Object newBuilderForType() {
        return createBuilder();
    }
}
