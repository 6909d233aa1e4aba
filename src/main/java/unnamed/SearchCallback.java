package unnamed;

/** Receives the remote Vault search result or failure, on the main thread. */
public interface SearchCallback {
    void onResult(SearchResult result);

    void onError(Exception error);
}
