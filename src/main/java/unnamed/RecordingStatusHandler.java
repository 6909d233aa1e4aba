package unnamed;

public class RecordingStatusHandler {
}
