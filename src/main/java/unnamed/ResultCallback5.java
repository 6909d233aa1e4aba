package unnamed;

/** Receives a loaded value (series episodes, title details, account status). */
public interface ResultCallback5 {
    void onResult(Object value);
}
