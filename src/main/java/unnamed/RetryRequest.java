/*
 * Immutable holder for a MediaTimeline with a retry count and a millisecond timeout; none of the
 * values is checked.
 */
package unnamed;

public final class RetryRequest {
    public final MediaTimeline request;
    public final int retryCount;
    public final long timeoutMs;

    public RetryRequest(MediaTimeline request, int retryCount, long timeoutMs) {
        this.request = request;
        this.retryCount = retryCount;
        this.timeoutMs = timeoutMs;
    }
}
