package unnamed;

/** Owns the requester that TypefaceOrTaskRunnable's default kind sends a consent request with. */
public class RequestOwner {
    public TimeoutRequester requester;
}
