package unnamed;

/** A guide load's outcome. */
public interface LoadCallback {
    void onSuccess(Object result);

    void onGuideLoadFailed();
}
