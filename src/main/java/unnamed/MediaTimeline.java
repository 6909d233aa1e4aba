package unnamed;

public interface MediaTimeline {
}
