package unnamed;

/** Provides a value when asked. */
public interface MediaTimeline {
    Object get();
}
