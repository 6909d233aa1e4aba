package unnamed;

/** Something ContentHelper's kind 4 lists among its schema sources. */
public interface SchemaSource {
}
