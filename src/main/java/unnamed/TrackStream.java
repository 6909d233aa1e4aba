package unnamed;

public interface TrackStream {
}
