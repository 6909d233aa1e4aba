package unnamed;

/** Until when (elapsed realtime, ms) a playlist resource is kept out of use after failing. */
public final class ResourceState {
    public long blockedUntilMs;
}
