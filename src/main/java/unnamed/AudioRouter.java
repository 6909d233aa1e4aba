package unnamed;

/** Where an audio configuration sends its output. */
public class AudioRouter {
}
