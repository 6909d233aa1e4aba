package unnamed;

public class SubtitleEvent {
}
