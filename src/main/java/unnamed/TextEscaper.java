/*
 * Turns any byte sequence into printable ASCII. Quotes, the backslash and the common control bytes
 * become C escapes, and every other byte outside 0x20 to 0x7E becomes a three-digit octal escape.
 */
package unnamed;

public final class TextEscaper {
    private TextEscaper() {}

    /** Escapes bytes as text-format strings do: C escapes, and octal for other non-printables. */
    public static String escapeBytes(ByteSequence bytes) {
        StringBuilder out = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            // Masking with 0xFF turns negative bytes into 128 to 255, so they reach the octal
            // branch instead of matching a case.
            int b = bytes.byteAt(i) & 0xFF;
            switch (b) {
                case 0x07: out.append("\\a"); break;
                case '\b': out.append("\\b"); break;
                case '\f': out.append("\\f"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case 0x0B: out.append("\\v"); break;
                case '\\': out.append("\\\\"); break;
                case '\'': out.append("\\'"); break;
                case '"': out.append("\\\""); break;
                default:
                    if (b >= 0x20 && b <= 0x7E) {
                        out.append((char) b);
                    } else {
                        // The byte is always at most 255, so the first digit is at most 3 and
                        // there are always three digits. For example, 0xE9 (233) gives 3, 5, 1,
                        // written as \351.
                        out.append('\\').append((char) ('0' + (b >>> 6))).append((char) ('0' + ((b >>> 3) & 7))).append((char) ('0' + (b & 7)));
                    }
            }
        }
        return out.toString();
    }
}
