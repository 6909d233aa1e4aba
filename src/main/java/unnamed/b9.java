package unnamed;

/** The auxiliary effect an audio sink is attached to (e9.J). */
public final class b9 {
}
