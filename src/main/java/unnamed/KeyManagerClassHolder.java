package unnamed;

/** The key class a key serializer handles. */
public final class KeyManagerClassHolder {
    public final Class keyClass;

    public KeyManagerClassHolder(Class keyClass) {
        this.keyClass = keyClass;
    }
}
