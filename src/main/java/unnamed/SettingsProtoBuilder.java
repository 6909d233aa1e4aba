package unnamed;

public class SettingsProtoBuilder {
}
