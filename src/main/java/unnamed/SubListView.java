package unnamed;

/**
 * A window onto source's backing array, so the elements themselves are not copied.
 */
public final class SubListView extends ByteStrings {
    public final transient int length;
    public final ByteStrings source;
    public final transient int offset;

    public SubListView(ByteStrings wrapped, int offset, int length) {
        this.source = wrapped;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] internalArray() {
        return this.source.internalArray();
    }

    @Override
    public final int startIndex() {
        return this.source.startIndex() + this.offset;
    }

    @Override
    public final int endIndex() {
        // Computed from source's start, not from this view's startIndex, so offsets do not get
        // added twice.
        return this.source.startIndex() + this.offset + this.length;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against this view's length before it is shifted by offset.
        StringUtils.checkIndex(index, this.length);
        return this.source.get(index + this.offset);
    }

    @Override
    public final ByteStrings subList(int fromIndex, int toIndex) {
        StringUtils.checkRange(fromIndex, toIndex, this.length);
        int offset = this.offset;
        // The bounds are moved into source coordinates, and the new view is made by source.
        return this.source.subList(fromIndex + offset, toIndex + offset);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
