package unnamed;

public class TrackSampleQueue {
}
