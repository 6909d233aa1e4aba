package unnamed;

public class SubtitleCue {
}
