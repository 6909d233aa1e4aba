package unnamed;

/**
 * Receives each result together with the ResultSource it came with.
 */
public interface ResultCallback {
    void onResult(ResultSource source, ResultData data);
}
