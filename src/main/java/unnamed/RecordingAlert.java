package unnamed;

public class RecordingAlert {
}
