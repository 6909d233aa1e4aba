package unnamed;

/** The auxiliary effect an audio sink is attached to (AudioSink.J). */
public final class b9 {
}
