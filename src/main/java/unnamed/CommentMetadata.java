package unnamed;

import java.util.Arrays;

/** A list of metadata entries of a track. */
public final class CommentMetadata {
    public final Mp4Metadata[] entries;

    public CommentMetadata(Mp4Metadata[] entries) {
        this.entries = entries;
    }

    /** These entries followed by other's; this when other is null. */
    public CommentMetadata toMetadata(CommentMetadata other) {
        if (other == null) return this;
        Mp4Metadata[] all = Arrays.copyOf(entries, entries.length + other.entries.length);
        System.arraycopy(other.entries, 0, all, entries.length, other.entries.length);
        return new CommentMetadata(all);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CommentMetadata && Arrays.equals(entries, ((CommentMetadata) obj).entries);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(entries);
    }
}
