/*
 * Session with no live state. Listener calls are ignored, and it reports inactive, no store, the
 * Ids.NONE id, a count of 1 and no tags. Only getConfig returns something supplied, the config
 * given at construction.
 */
package unnamed;

import java.util.UUID;

public final class NullSession implements Session {
    public final SessionConfig owner;

    public NullSession(SessionConfig config) {
        this.owner = config;
    }

    @Override
    public final void addListener(SessionListener listener) {
    }

    @Override
    public final void removeListener(SessionListener listener) {
    }

    @Override
    public final SessionConfig getConfig() {
        return owner;
    }

    @Override
    public final DrmInitInfo getStore() {
        return null;
    }

    @Override
    public final UUID getId() {
        return Ids.NONE;
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final int getCount() {
        return 1;
    }

    @Override
    public final boolean hasTag(String id) {
        return false;
    }
}
