package unnamed;

public final class SettingsMessageBuilder extends MessageBuilderBase {
    public SettingsMessageBuilder(BaseProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
