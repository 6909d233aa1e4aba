package unnamed;

/** Names one request of an owner, as the result listener is told about it. */
public final class RequestKey {
    public final Object owner;
    public final int requestId;

    public RequestKey(Object owner, int requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }
}
