/*
 * Delivers a stored exception to a search callback's onError when run, so the failure can be
 * posted to another thread.
 */
package unnamed;

public final class SearchErrorTask implements Runnable {
    public final SearchCallback target;
    public final Exception error;
    public final int kind;

    public SearchErrorTask(SearchCallback target, Exception error, int kind) {
        this.target = target;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        target.onError(error);
    }
}
