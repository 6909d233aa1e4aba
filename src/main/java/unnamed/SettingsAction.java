package unnamed;

public class SettingsAction {
}
