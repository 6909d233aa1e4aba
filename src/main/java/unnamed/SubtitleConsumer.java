package unnamed;

public interface SubtitleConsumer {
}
