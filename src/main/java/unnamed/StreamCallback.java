package unnamed;

/** Told when a report was sent, or could not be. */
public interface StreamCallback {
    void onComplete();

    void onCancelled();
}
