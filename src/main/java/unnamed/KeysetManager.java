package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One name for several holders: a keyset's primitive set (primaryEntry, its config and the entries
 * by output prefix, built from a SettingsRepository(Class) builder), the result list of the QR
 * encoder (data), a notification's builder, a player owner (player) and a content filter holder
 * (filter). A provider of itself.
 */
public final class KeysetManager implements ValueProvider {
    public Object primaryEntry;
    public Object config;
    public Map<KeyIdentifier, List> entries = Collections.emptyMap();
    public Object data;
    public Object notificationBuilder;
    public Object player;
    public Object filter;

    public KeysetManager() {
    }

    /** Builds the primitive set the builder holds; the builder takes no more keys after this. */
    public KeysetManager(SettingsRepository builder) {
        if (builder.second == null) Logger3.logInfo("build cannot be called twice");
        entries = (Map<KeyIdentifier, List>) builder.second;
        builder.second = null;
        primaryEntry = builder.third;
        config = builder.fourth;
    }

    /** The entries whose output prefix is prefix (the empty prefix for raw keys). */
    public List entriesForPrefix(byte[] prefix) {
        List list = entries.get(new KeyIdentifier(prefix));
        return list != null ? list : Collections.emptyList();
    }

    @Override
    public Object get() {
        return this;
    }
}
