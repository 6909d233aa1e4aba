package unnamed;

/** The extension schema a message may be given; the messages here declare no extensions. */
public final class ExtensionSchema {
}
