package unnamed;

/** A key's material. */
public abstract class Channel {
}
