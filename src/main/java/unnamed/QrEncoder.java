/*
 * Builds a QR symbol in two boolean grids and scales it into a BitGrid: dark holds each module's
 * colour, and function marks modules reserved by fixed patterns, which codeword placement and
 * masking skip. encode picks the charset and the smallest version that fits, then packs the data
 * codewords and interleaves them with error-correction bytes. It draws the function patterns
 * before the codewords, and keeps the mask with the lowest penalty. Each instance lives only
 * within one encode call.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Encodes text as a QR code (byte mode, ISO-8859-1 or UTF-8 with an ECI) and renders it into a
 * grid of the requested size: modules scaled by a whole factor and centred in a quiet zone of
 * MARGIN modules (4 unless hinted). Hints: ERROR_CORRECTION (QrErrorLevel or its name, default L),
 * MARGIN, CHARACTER_SET, QR_VERSION, QR_MASK_PATTERN.
 */
public final class QrEncoder {
    /**
     * These tables are indexed by QrErrorLevel.ordinal() and version minus one. This one gives the
     * check bytes per block, and EC_BLOCKS gives the block count. Their product is subtracted from
     * the raw codewords to leave the data capacity.
     */
    private static final byte[][] EC_CODEWORDS = {
        {7, 10, 15, 20, 26, 18, 20, 24, 30, 18, 20, 24, 26, 30, 22, 24, 28, 30, 28, 28, 28, 28, 30, 30, 26, 28, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30},
        {10, 16, 26, 18, 24, 16, 18, 22, 22, 26, 30, 22, 22, 24, 24, 28, 28, 26, 26, 26, 26, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28},
        {13, 22, 18, 26, 18, 24, 18, 22, 20, 24, 28, 26, 24, 20, 30, 24, 28, 28, 26, 30, 28, 30, 30, 30, 30, 28, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30},
        {17, 28, 22, 16, 22, 28, 26, 26, 24, 28, 24, 28, 22, 24, 24, 30, 28, 28, 26, 28, 30, 24, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30}};
    private static final byte[][] EC_BLOCKS = {
        {1, 1, 1, 1, 1, 2, 2, 2, 2, 4, 4, 4, 4, 4, 6, 6, 6, 6, 7, 8, 8, 9, 9, 10, 12, 12, 12, 13, 14, 15, 16, 17, 18, 19, 19, 20, 21, 22, 24, 25},
        {1, 1, 1, 2, 2, 4, 4, 4, 5, 5, 5, 8, 9, 9, 10, 10, 11, 13, 14, 16, 17, 17, 18, 20, 21, 23, 25, 26, 28, 29, 31, 33, 35, 37, 38, 40, 43, 45, 47, 49},
        {1, 1, 2, 2, 4, 4, 6, 6, 8, 8, 8, 10, 12, 16, 12, 17, 16, 18, 21, 20, 23, 23, 25, 27, 29, 34, 34, 35, 38, 40, 43, 45, 48, 51, 53, 56, 59, 62, 65, 68},
        {1, 1, 2, 4, 4, 4, 5, 6, 8, 8, 11, 11, 16, 16, 18, 16, 19, 21, 25, 25, 25, 34, 30, 32, 35, 37, 40, 42, 45, 48, 51, 54, 57, 60, 63, 66, 70, 74, 77, 81}};

    private final int size;
    private final boolean[][] dark;
    private final boolean[][] function;

    private QrEncoder(int version) {
        // The side grows by four per version: version 1 is 21 modules, version 40 is 177.
        size = version * 4 + 17;
        dark = new boolean[size][size];
        function = new boolean[size][size];
    }

    public static BitGrid encode(String contents, int width, int height, Map hints) {
        if (contents == null || contents.isEmpty()) throw new IllegalArgumentException("Found empty contents");
        // Zero width or height is accepted, because render then enlarges the output to the symbol
        // plus its margins.
        if (width < 0 || height < 0) throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
        QrErrorLevel level = QrErrorLevel.L;
        int margin = 4;
        int forcedVersion = 0;
        int forcedMask = -1;
        Charset charset = null;
        if (hints != null) {
            Object v = hints.get(EncodeHint.ERROR_CORRECTION);
            // A level hint may be the enum itself or any object whose toString names a constant;
            // an unknown name throws from valueOf.
            if (v != null) level = v instanceof QrErrorLevel ? (QrErrorLevel) v : QrErrorLevel.valueOf(v.toString());
            v = hints.get(EncodeHint.MARGIN);
            if (v != null) margin = Integer.parseInt(v.toString());
            v = hints.get(EncodeHint.QR_VERSION);
            if (v != null) forcedVersion = Integer.parseInt(v.toString());
            v = hints.get(EncodeHint.QR_MASK_PATTERN);
            if (v != null) forcedMask = Integer.parseInt(v.toString());
            v = hints.get(EncodeHint.CHARACTER_SET);
            if (v != null) charset = Charset.forName(v.toString());
        }
        boolean eci = charset != null;
        if (charset == null) {
            // Without a charset hint, text that fits ISO-8859-1 is written in it with no ECI, and
            // anything else as UTF-8 with an ECI. A hinted charset always gets an ECI, even
            // ISO-8859-1.
            charset = StandardCharsets.ISO_8859_1.newEncoder().canEncode(contents) ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8;
            eci = charset != StandardCharsets.ISO_8859_1;
        }
        byte[] bytes = contents.getBytes(charset);
        // The mode indicator takes four bits, and an ECI adds its own four-bit mode and an
        // eight-bit value. The count field then adds 8 bits below version 10 and 16 from there on,
        // so 10 bytes without an ECI at version 1 need 4 + 8 + 80 = 92 bits.
        int headerBits = (eci ? 12 : 0) + 4;
        int version = forcedVersion;
        if (version == 0) {
            // Takes the first version whose capacity holds the bits, and fails once the search
            // passes 40.
            for (version = 1; ; version++) {
                if (version > 40) throw new IllegalArgumentException("Data too big");
                if (headerBits + (version < 10 ? 8 : 16) + bytes.length * 8 <= dataCodewords(version, level) * 8) break;
            }
        } else if (headerBits + (version < 10 ? 8 : 16) + bytes.length * 8 > dataCodewords(version, level) * 8) {
            throw new IllegalArgumentException("Data too big for requested version");
        }
        QrEncoder qr = new QrEncoder(version);
        qr.drawFunctionPatterns(version);
        qr.drawCodewords(addErrorCorrection(dataBits(bytes, charset, eci, version, level), version, level));
        int mask = forcedMask;
        if (mask < 0) {
            int best = Integer.MAX_VALUE;
            for (int m = 0; m < 8; m++) {
                // applyMask flips the same modules each time, so the second call below undoes the
                // first. Each candidate is scored with its own format bits drawn in.
                qr.applyMask(m);
                qr.drawFormatBits(level, m);
                int penalty = qr.penalty();
                if (penalty < best) {
                    best = penalty;
                    mask = m;
                }
                qr.applyMask(m);
            }
        }
        // A forced mask skips the search. Otherwise this is the lowest-scoring mask, and on a tie
        // the first one, since only a strictly lower penalty replaces it.
        qr.applyMask(mask);
        qr.drawFormatBits(level, mask);
        return qr.render(width, height, margin);
    }

    private static int rawDataModules(int version) {
        // Counts the modules left for codewords. Version 1 gives (16 + 128) * 1 + 64 = 208, which
        // is 26 codewords. Version 2 loses 25 to alignment and gives 359, which is 44. From
        // version 7 the two version blocks take 36 more.
        int result = (16 * version + 128) * version + 64;
        if (version >= 2) {
            int align = version / 7 + 2;
            result -= (25 * align - 10) * align - 55;
            if (version >= 7) result -= 36;
        }
        return result;
    }

    private static int dataCodewords(int version, QrErrorLevel level) {
        int l = level.ordinal();
        return rawDataModules(version) / 8 - EC_CODEWORDS[l][version - 1] * EC_BLOCKS[l][version - 1];
    }

    private static byte[] dataBits(byte[] bytes, Charset charset, boolean eci, int version, QrErrorLevel level) {
        int capacity = dataCodewords(version, level);
        byte[] out = new byte[capacity];
        int[] pos = {0};
        if (eci) {
            put(out, pos, SegmentMode.ECI.bits, 4);
            put(out, pos, charset == StandardCharsets.UTF_8 ? 26 : 3, 8);
        }
        put(out, pos, SegmentMode.BYTE.bits, 4);
        put(out, pos, bytes.length, version < 10 ? 8 : 16);
        for (byte b : bytes) put(out, pos, b & 0xFF, 8);
        // The terminator is up to four zero bits, fewer if capacity runs out; the array starts
        // zeroed, so it only advances the position.
        put(out, pos, 0, Math.min(4, capacity * 8 - pos[0]));
        pos[0] = (pos[0] + 7) / 8 * 8;
        // Unused codewords alternate 0xEC and 0x11, since XORing with both switches between them.
        for (int i = pos[0] / 8, pad = 0xEC; i < capacity; i++, pad ^= 0xEC ^ 0x11) out[i] = (byte) pad;
        return out;
    }

    private static void put(byte[] out, int[] pos, int value, int count) {
        for (int i = count - 1; i >= 0; i--, pos[0]++) {
            if ((value >>> i & 1) != 0) out[pos[0] >>> 3] |= (byte) (0x80 >>> (pos[0] & 7));
        }
    }

    private static byte[] addErrorCorrection(byte[] data, int version, QrErrorLevel level) {
        int blocks = EC_BLOCKS[level.ordinal()][version - 1];
        int ecLen = EC_CODEWORDS[level.ordinal()][version - 1];
        int total = rawDataModules(version) / 8;
        // Blocks one codeword short come first. With 100 codewords in 3 blocks, 100 % 3 = 1 long
        // block, giving two blocks of 33 and one of 34. Each block includes ecLen check bytes.
        int shortBlocks = blocks - total % blocks;
        int shortLen = total / blocks;
        int[][] dataBlocks = new int[blocks][];
        int[][] ecBlocks = new int[blocks][];
        for (int i = 0, k = 0; i < blocks; i++) {
            int len = shortLen - ecLen + (i < shortBlocks ? 0 : 1);
            dataBlocks[i] = new int[len];
            for (int j = 0; j < len; j++) dataBlocks[i][j] = data[k++] & 0xFF;
            ecBlocks[i] = GaloisField.QR_CODE_FIELD.checkBytes(dataBlocks[i], ecLen);
        }
        byte[] result = new byte[total];
        int n = 0;
        // Interleaves the data column by column across blocks. The short blocks have no byte in
        // the last column and are skipped there, and the check bytes follow in the same way.
        for (int j = 0; j <= shortLen - ecLen; j++) {
            for (int i = 0; i < blocks; i++) {
                if (j < dataBlocks[i].length) result[n++] = (byte) dataBlocks[i][j];
            }
        }
        for (int j = 0; j < ecLen; j++) {
            for (int i = 0; i < blocks; i++) result[n++] = (byte) ecBlocks[i][j];
        }
        return result;
    }

    private void setFunction(int x, int y, boolean isDark) {
        dark[y][x] = isDark;
        function[y][x] = true;
    }

    private void drawFunctionPatterns(int version) {
        for (int i = 0; i < size; i++) {
            setFunction(6, i, i % 2 == 0);
            setFunction(i, 6, i % 2 == 0);
        }
        drawFinder(3, 3);
        drawFinder(size - 4, 3);
        drawFinder(3, size - 4);
        if (version > 1) {
            int count = version / 7 + 2;
            // Alignment centres run from 6 to size - 7 in even steps, and version 32 uses a fixed
            // step of 26. Version 2 gives step 12 and positions 6 and 18. Version 7 gives step 16
            // and positions 6, 22 and 38.
            int step = version == 32 ? 26 : (version * 4 + count * 2 + 1) / (count * 2 - 2) * 2;
            int[] positions = new int[count];
            positions[0] = 6;
            for (int i = count - 1, p = size - 7; i >= 1; i--, p -= step) positions[i] = p;
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < count; j++) {
                    // The three corners next to the finders get no alignment pattern, so version 2
                    // has only the one at (18, 18).
                    if (i == 0 && j == 0 || i == 0 && j == count - 1 || i == count - 1 && j == 0) continue;
                    for (int dy = -2; dy <= 2; dy++) {
                        for (int dx = -2; dx <= 2; dx++) {
                            setFunction(positions[i] + dx, positions[j] + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                        }
                    }
                }
            }
        }
        // Placeholder format bits reserve those modules as function modules; encode draws the real
        // ones for each mask later.
        drawFormatBits(QrErrorLevel.M, 0);
        if (version >= 7) {
            int rem = version;
            // From version 7, the version number is followed by a 12-bit remainder from a
            // shift-and-XOR loop. The 18 bits go into two mirrored 3 by 6 blocks near the
            // top-right and bottom-left corners.
            for (int i = 0; i < 12; i++) rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
            int bits = version << 12 | rem;
            for (int i = 0; i < 18; i++) {
                boolean bit = (bits >>> i & 1) != 0;
                int a = size - 11 + i % 3;
                int b = i / 3;
                setFunction(a, b, bit);
                setFunction(b, a, bit);
            }
        }
    }

    /**
     * Modules are dark at Chebyshev distance 0, 1 or 3 from the centre and light at 2 and 4, so
     * the outer light ring separates the finder from the data.
     */
    private void drawFinder(int cx, int cy) {
        for (int dy = -4; dy <= 4; dy++) {
            for (int dx = -4; dx <= 4; dx++) {
                int x = cx + dx;
                int y = cy + dy;
                int dist = Math.max(Math.abs(dx), Math.abs(dy));
                if (x >= 0 && x < size && y >= 0 && y < size) setFunction(x, y, dist != 2 && dist != 4);
            }
        }
    }

    private void drawFormatBits(QrErrorLevel level, int mask) {
        int data = level.bits << 3 | mask;
        int rem = data;
        // The level bits above the three mask bits get a 10-bit remainder by shift-and-XOR, and
        // the 15-bit result is XORed with a fixed constant.
        for (int i = 0; i < 10; i++) rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        int bits = (data << 10 | rem) ^ 0x5412;
        // The first copy wraps the top-left finder along column 8 and row 8, skipping the timing
        // modules at index 6.
        for (int i = 0; i <= 5; i++) setFunction(8, i, (bits >>> i & 1) != 0);
        setFunction(8, 7, (bits >>> 6 & 1) != 0);
        setFunction(8, 8, (bits >>> 7 & 1) != 0);
        setFunction(7, 8, (bits >>> 8 & 1) != 0);
        for (int i = 9; i < 15; i++) setFunction(14 - i, 8, (bits >>> i & 1) != 0);
        // The second copy is split: bits 0 to 7 run along row 8 from the right edge, and bits 8 to
        // 14 run down column 8 at the bottom. Module (8, size - 8) is always dark.
        for (int i = 0; i < 8; i++) setFunction(size - 1 - i, 8, (bits >>> i & 1) != 0);
        for (int i = 8; i < 15; i++) setFunction(8, size - 15 + i, (bits >>> i & 1) != 0);
        setFunction(8, size - 8, true);
    }

    private void drawCodewords(byte[] data) {
        int i = 0;
        for (int right = size - 1; right >= 1; right -= 2) {
            // Codewords fill two-column strips from the right edge; column 6 holds timing, so the
            // strip that would include it shifts left by one.
            if (right == 6) right = 5;
            for (int vert = 0; vert < size; vert++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    // Strips alternate direction, and the rightmost one runs upward from the
                    // bottom.
                    int y = ((right + 1) & 2) == 0 ? size - 1 - vert : vert;
                    if (!function[y][x] && i < data.length * 8) {
                        dark[y][x] = (data[i >>> 3] >>> (7 - (i & 7)) & 1) != 0;
                        i++;
                    }
                }
            }
        }
    }

    private void applyMask(int mask) {
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                boolean invert;
                switch (mask) {
                    case 0: invert = (x + y) % 2 == 0; break;
                    case 1: invert = y % 2 == 0; break;
                    case 2: invert = x % 3 == 0; break;
                    case 3: invert = (x + y) % 3 == 0; break;
                    case 4: invert = (x / 3 + y / 2) % 2 == 0; break;
                    case 5: invert = x * y % 2 + x * y % 3 == 0; break;
                    case 6: invert = (x * y % 2 + x * y % 3) % 2 == 0; break;
                    default: invert = ((x + y) % 2 + x * y % 3) % 2 == 0;
                }
                if (invert && !function[y][x]) dark[y][x] = !dark[y][x];
            }
        }
    }

    private int penalty() {
        int result = 0;
        int darkCount = 0;
        // Pass 0 scans rows and pass 1 scans columns, by swapping the indices.
        for (int pass = 0; pass < 2; pass++) {
            for (int a = 0; a < size; a++) {
                int run = 0;
                boolean last = false;
                for (int b = 0; b < size; b++) {
                    boolean d = pass == 0 ? dark[a][b] : dark[b][a];
                    if (b > 0 && d == last) {
                        run++;
                    } else {
                        // Each run of five or more modules of one colour costs its length minus
                        // two, so a run of 5 costs 3 and a run of 7 costs 5.
                        if (run >= 5) result += run - 2;
                        run = 1;
                        last = d;
                    }
                    if (finderLike(pass, a, b)) result += 40;
                }
                if (run >= 5) result += run - 2;
            }
        }
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (dark[y][x]) darkCount++;
                // Each 2 by 2 block of one colour costs 3, and overlapping blocks each count.
                if (x < size - 1 && y < size - 1 && dark[y][x] == dark[y][x + 1] && dark[y][x] == dark[y + 1][x] && dark[y][x] == dark[y + 1][x + 1]) result += 3;
            }
        }
        int total = size * size;
        // Balance is twice the dark count's distance from the total, in truncated tenths, times
        // 10. Version 1 has 441 modules, so with 250 dark, |500 - 441| * 10 / 441 = 1, which adds
        // 10.
        return result + Math.abs(darkCount * 2 - total) * 10 / total * 10;
    }

    /** 1:1:3:1:1 dark/light run starting at b with four light modules on one side. */
    private boolean finderLike(int pass, int a, int b) {
        boolean[] pattern = {true, false, true, true, true, false, true};
        for (int i = 0; i < 7; i++) {
            if (b + i >= size || at(pass, a, b + i) != pattern[i]) return false;
        }
        boolean before = true;
        boolean after = true;
        for (int i = 1; i <= 4; i++) {
            // Modules beyond the edge count as light, so a pattern that touches the border has a
            // light side there.
            if (b - i >= 0 && at(pass, a, b - i)) before = false;
            if (b + 6 + i < size && at(pass, a, b + 6 + i)) after = false;
        }
        return before || after;
    }

    private boolean at(int pass, int a, int b) {
        return pass == 0 ? dark[a][b] : dark[b][a];
    }

    private BitGrid render(int width, int height, int margin) {
        // The margin applies on each side. Version 1 with margin 4 needs 29 modules, so a 100 by
        // 100 request gets factor 3. The symbol then spans 63 and starts at (100 - 63) / 2 = 18.
        int inputSize = size + margin * 2;
        int outputWidth = Math.max(width, inputSize);
        int outputHeight = Math.max(height, inputSize);
        int multiple = Math.min(outputWidth / inputSize, outputHeight / inputSize);
        int left = (outputWidth - size * multiple) / 2;
        int top = (outputHeight - size * multiple) / 2;
        BitGrid grid = new BitGrid(outputWidth, outputHeight);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (dark[y][x]) grid.setRegion(left + x * multiple, top + y * multiple, multiple, multiple);
            }
        }
        return grid;
    }
}
