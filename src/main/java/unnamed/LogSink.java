package unnamed;

/** Where a signed-in client writes its log lines. */
public interface LogSink {
    void log(String message);
}
