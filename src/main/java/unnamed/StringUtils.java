package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Shared string, list and index helpers. */
public final class StringUtils {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final byte[] emptyPrefix = EMPTY_BYTES;

    public static boolean hasText(String s) {
        return s != null && !s.trim().isEmpty();
    }

    /**
     * The service base of a source: its scheme, host and port without a trailing slash, or null
     * when there is no source.
     */
    public static String accountKey(String host) {
        if (!hasText(host)) return null;
        String h = host.trim();
        if (!h.contains("://")) h = "http://" + h;
        int path = h.indexOf('/', h.indexOf("://") + 3);
        return path < 0 ? h : h.substring(0, path);
    }

    public static Object last(List list) {
        return list.get(list.size() - 1);
    }

    /** The programme on air at now (seconds), else the next one, else -1. */
    public static int findCurrentIndex(long now, List programs) {
        long t = now > 100000000000L ? now / 1000L : now;
        for (int i = 0; i < programs.size(); i++) {
            EpgEntry2 p = (EpgEntry2) programs.get(i);
            if (p.start <= t && t < p.end) return i;
        }
        for (int i = 0; i < programs.size(); i++) {
            if (((EpgEntry2) programs.get(i)).start > t) return i;
        }
        return -1;
    }

    /** How far (0..100) the programme has run at now (seconds). */
    public static int progressPercent(EpgEntry2 program, long now) {
        long t = now > 100000000000L ? now / 1000L : now;
        long length = program.end - program.start;
        if (length <= 0) return 0;
        return (int) Math.max(0, Math.min(100, (t - program.start) * 100 / length));
    }

    /** Spreads a hash's bits so that nearby hashes land in different table slots. */
    public static int spread(int hash) {
        return 461845907 * Integer.rotateLeft(hash * -862048943, 15);
    }

    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        return index;
    }

    public static void checkRange(int from, int to, int size) {
        if (from < 0 || to < from || to > size) throw new IndexOutOfBoundsException("from " + from + ", to " + to + ", size " + size);
    }

    /** A Vorbis comment header (as Ogg Vorbis and Opus carry it): the vendor and the "KEY=value" comments. */
    public static final class CommentHeader {
        public final String vendor;
        public final ClockSource comments;
        public final int length;

        public CommentHeader(String vendor, ClockSource comments, int length) {
            this.vendor = vendor;
            this.comments = comments;
            this.length = length;
        }
    }

    /** One "KEY=value" Vorbis comment of a track's metadata. */
    public static final class VorbisComment implements Mp4Metadata {
        public final String key;
        public final String value;

        public VorbisComment(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof VorbisComment && key.equals(((VorbisComment) o).key) && value.equals(((VorbisComment) o).value);
        }

        @Override
        public int hashCode() {
            return 31 * key.hashCode() + value.hashCode();
        }

        @Override
        public String toString() {
            return "VC: " + key + "=" + value;
        }
    }

    /**
     * Reads a comment header at the data's position; with hasMetadataHeader the 7-byte packet
     * type and "vorbis" come first, with hasFramingBit a set framing bit ends it.
     */
    public static CommentHeader readCommentHeader(ParsableByteArray data, boolean hasMetadataHeader, boolean hasFramingBit) {
        if (hasMetadataHeader) data.skipBytes(7);
        int start = data.position;
        String vendor = readLengthPrefixed(data);
        int count = (int) readLittleEndianUnsignedInt(data);
        Object[] comments = new Object[count];
        for (int i = 0; i < count; i++) comments[i] = readLengthPrefixed(data);
        if (hasFramingBit && (data.readUnsignedByte() & 1) == 0) throw new IllegalStateException("framing bit expected to be set");
        return new CommentHeader(vendor, new ClockSource(comments, count), data.position - start);
    }

    /** The comments as metadata entries, or null when none is a KEY=value pair. */
    public static CommentMetadata parseComments(List comments) {
        ArrayList<Mp4Metadata> entries = new ArrayList<>();
        for (Object comment : comments) {
            String[] pair = ((String) comment).split("=", 2);
            if (pair.length == 2) entries.add(new VorbisComment(pair[0], pair[1]));
        }
        return entries.isEmpty() ? null : new CommentMetadata(entries.toArray(new Mp4Metadata[0]));
    }

    private static long readLittleEndianUnsignedInt(ParsableByteArray data) {
        long value = 0;
        for (int i = 0; i < 4; i++) value |= (long) data.readUnsignedByte() << (8 * i);
        return value;
    }

    private static String readLengthPrefixed(ParsableByteArray data) {
        int length = (int) readLittleEndianUnsignedInt(data);
        String text = new String(data.data, data.position, length, StandardCharsets.UTF_8);
        data.skipBytes(length);
        return text;
    }
}
