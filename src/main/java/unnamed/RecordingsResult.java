package unnamed;

public class RecordingsResult {
}
