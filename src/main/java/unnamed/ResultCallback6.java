package unnamed;

/** Receives a pending result once it is set. */
public interface ResultCallback6 {
    void onResult(ResultData result);
}
