package unnamed;

public class RecordingInfo {
}
