package unnamed;

/** What the player knows when it lets a period continue loading. */
public final class LoadingInfo {
}
