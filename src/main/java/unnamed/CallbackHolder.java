package unnamed;

/** Holds a loader's queue, the settings once ready and the component built from them. */
public final class CallbackHolder {
    public Object queue;
    public SettingsRepository settings;
    public Account account;
}
