package unnamed;

public interface CueTimeline {
}
