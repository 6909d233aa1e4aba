package unnamed;

/** The parameters or primitive class a serializer handles. */
public final class PrimitiveClassHolder {
    public final Class type;

    public PrimitiveClassHolder(Class type) {
        this.type = type;
    }
}
