package unnamed;

/** Receives a status code (a stream probe's answer). */
public interface IntCallback {
    void onStatus(int status);
}
