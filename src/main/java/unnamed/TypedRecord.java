package unnamed;

/** A failure that carries an int describing it, such as a buffer's required capacity. */
public class TypedRecord extends IllegalStateException {
    public final int type;

    public TypedRecord(int type) {
        super("Failure " + type);
        this.type = type;
    }
}
