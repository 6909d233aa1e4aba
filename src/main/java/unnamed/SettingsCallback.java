package unnamed;

public class SettingsCallback {
}
