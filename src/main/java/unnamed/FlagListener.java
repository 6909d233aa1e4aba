package unnamed;

/** Told when one of the player's flags changes. */
public interface FlagListener {
    void onEnabledChanged(boolean enabled);

    void onActiveChanged(boolean active);

    void onSwitchChanged(boolean on);
}
