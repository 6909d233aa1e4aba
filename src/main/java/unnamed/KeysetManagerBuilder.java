package unnamed;

/** What a keyset store is opened with: the context, the keyset's name and preference file, and the manager. */
public final class KeysetManagerBuilder {
    public Object context;
    public Object keysetName;
    public Object prefFileName;
    public Object manager;
}
