package unnamed;

public class RecordingItem {
}
