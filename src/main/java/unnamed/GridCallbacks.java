package unnamed;

/** What a channel list is told about its cards. */
public interface GridCallbacks {
}
