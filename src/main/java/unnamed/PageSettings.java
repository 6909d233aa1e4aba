package unnamed;

/** A key's parameters. */
public abstract class PageSettings {
}
