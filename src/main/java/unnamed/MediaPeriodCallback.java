package unnamed;

/** Told when a media period is prepared and when it wants to continue loading. */
public interface MediaPeriodCallback extends ItemCallback, LoaderCallback {
    void onPrepared(MediaPeriod period);

    @Override
    default void onContinueLoadingRequested(ListItem loader) {
        onItemSelected(loader);
    }
}
