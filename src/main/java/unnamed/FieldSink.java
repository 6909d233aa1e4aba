package unnamed;

/** Takes a FieldWriter's output: a tag, then the field with its two infos. */
public interface FieldSink {
    void writeTag(int tag);

    void writeField(int tag, FieldInfo first, FieldInfo second);
}
