package unnamed;

/** Takes what a subtitle parser produced, one item at a time. */
public interface SubtitleConsumer {
    void accept(Object item);
}
