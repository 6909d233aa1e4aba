package unnamed;

/** One emoji of the metadata: item index of the repository's list; field 16 holds its codepoints. */
public final class FlatVectorEntry {
    public final SettingsRepository repository;
    public final int index;

    public FlatVectorEntry(SettingsRepository repository, int index) {
        this.repository = repository;
        this.index = index;
    }

    /** The emoji's table in the list's field-6 vector. */
    public final FlatFieldReader getReader() {
        FlatBufferTable list = (FlatBufferTable) repository.first;
        int vector = list.position + list.getOffset(6);
        vector += list.buffer.getInt(vector);
        int element = vector + 4 + index * 4;
        return new FlatFieldReader(list.buffer, element + list.buffer.getInt(element));
    }

    /** The codepoint at position i of the emoji's sequence. */
    public final int keyFor(int i) {
        FlatFieldReader item = getReader();
        int vector = item.position + item.getOffset(16);
        vector += item.buffer.getInt(vector);
        return item.buffer.getInt(vector + 4 + i * 4);
    }
}
