package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One name for several holders: a keyset's primitive set (primaryEntry, its config and the entries
 * by output prefix), the result list of the QR encoder (data), a notification's builder, a player
 * owner (player) and a content filter holder (filter). A provider of itself.
 */
public final class KeysetManager implements ValueProvider {
    public Object primaryEntry;
    public Object config;
    public final Map<String, List> entriesByPrefix = new HashMap<>();
    public Object data;
    public Object notificationBuilder;
    public Object player;
    public Object filter;

    /** The entries whose output prefix is prefix (the empty prefix for raw keys). */
    public List entriesForPrefix(byte[] prefix) {
        List entries = entriesByPrefix.get(new String(prefix, StandardCharsets.ISO_8859_1));
        return entries != null ? entries : Collections.emptyList();
    }

    @Override
    public Object get() {
        return this;
    }
}
