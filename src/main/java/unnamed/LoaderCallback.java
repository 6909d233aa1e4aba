package unnamed;

/** Told when a loader wants to continue loading. */
public interface LoaderCallback {
    void onContinueLoadingRequested(ListItem loader);
}
