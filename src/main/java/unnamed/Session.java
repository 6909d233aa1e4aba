/*
 * Defines a session that has an id, an active flag, a config, a DRM store, tag checks, a count and
 * listener registration.
 */
package unnamed;

import java.util.UUID;

public interface Session {
  UUID getId();

  boolean isActive();

  SessionConfig getConfig();

  DrmInitInfo getStore();

  boolean hasTag(String tag);

  int getCount();

  void addListener(SessionListener listener);

  void removeListener(SessionListener listener);
}
