package unnamed;

public class LogSink {
}
