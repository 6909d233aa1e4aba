/*
 * Encodes text with VaultPage.makeQrBitmap and reads it back with a reader built into the test.
 * The reader samples the module grid from the bitmap, checks both copies of the format bits and
 * their BCH check, removes the mask and reads the data in zigzag order. It then de-interleaves the
 * blocks, checks each block's Reed-Solomon syndromes and parses the byte-mode text, with or
 * without the UTF-8 designator. read() fills the shared modules and n, which dark() and
 * isFunction() use, so they are valid only after read(). The tests also check the encoder's null
 * results and GfPoly arithmetic.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Vault page's QR codes, read back by a reader written from the QR standard (versions 2-6). */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {
    /**
     * EXP has twice the field's 255 powers, so mul can index LOG[a] + LOG[b] (at most 508) without
     * a modulo.
     */
    private static final int[] EXP = new int[512];
    private static final int[] LOG = new int[256];

    static {
        // x doubles each step and is reduced by 0x11D whenever bit 7 was set. For example, EXP[7]
        // = 0x80, so EXP[8] = 0x100 ^ 0x11D = 0x1D.
        for (int i = 0, x = 1; i < 255; i++, x = (x << 1) ^ ((x & 0x80) != 0 ? 0x11D : 0)) {
            EXP[i] = EXP[i + 255] = x;
            LOG[x] = i;
        }
    }

    private static int mul(int a, int b) {
        return a == 0 || b == 0 ? 0 : EXP[LOG[a] + LOG[b]];
    }

    private boolean[][] modules;
    private int n;

    /**
     * modules is stored row first, so it is indexed [y][x].
     */
    private boolean dark(int x, int y) {
        return modules[y][x];
    }

    /** Reads the text of a level-M code and checks its format bits and each block's check bytes. */
    private String read(Bitmap bitmap) {
        // The first black pixel in row-major order is the top-left corner of the top-left finder
        // pattern.
        int top = -1, left = -1;
        for (int y = 0; y < bitmap.getHeight() && top < 0; y++) {
            for (int x = 0; x < bitmap.getWidth() && top < 0; x++) {
                if (bitmap.getPixel(x, y) == 0xFF000000) { top = y; left = x; }
            }
        }
        // A finder pattern's top row is 7 modules of black, so the run length divided by 7 gives
        // the module size. For example, 21 pixels give m = 3.
        int run = 0;
        while (bitmap.getPixel(left + run, top) == 0xFF000000) run++;
        int m = run / 7;
        int right = bitmap.getWidth() - 1;
        while (bitmap.getPixel(right, top) != 0xFF000000) right--;
        n = (right - left + 1) / m;
        modules = new boolean[n][n];
        for (int y = 0; y < n; y++) {
            // Each module is read at its centre pixel, so edge pixels blended by scaling do not
            // affect the result.
            for (int x = 0; x < n; x++) modules[y][x] = bitmap.getPixel(left + x * m + m / 2, top + y * m + m / 2) == 0xFF000000;
        }
        // The size is 17 + 4 × version, so n = 41 gives version 6.
        int version = (n - 17) / 4;
        assertTrue(version >= 2 && version <= 6);
        int first = 0, second = 0;
        // The first copy of the format bits runs along row 8 and then up column 8 around the
        // top-left finder. It skips row and column 6, which hold the timing patterns.
        for (int i = 0; i < 6; i++) first = first << 1 | (dark(i, 8) ? 1 : 0);
        first = first << 1 | (dark(7, 8) ? 1 : 0);
        first = first << 1 | (dark(8, 8) ? 1 : 0);
        first = first << 1 | (dark(8, 7) ? 1 : 0);
        for (int j = 5; j >= 0; j--) first = first << 1 | (dark(8, j) ? 1 : 0);
        // The second copy is split between column 8 at the bottom left and row 8 at the top right.
        // Both copies must hold the same 15 bits.
        for (int j = n - 1; j >= n - 7; j--) second = second << 1 | (dark(8, j) ? 1 : 0);
        for (int i = n - 8; i < n; i++) second = second << 1 | (dark(i, 8) ? 1 : 0);
        assertEquals(first, second);
        // After the fixed mask is XORed away, the top 5 bits are data. The loop rebuilds their
        // 10-bit BCH remainder with generator 0x537 and checks it against the low 10 bits.
        int format = first ^ 0x5412;
        int bch = format >>> 10 << 10;
        for (int bit = 14; bit >= 10; bit--) if ((bch >>> bit & 1) != 0) bch ^= 0x537 << (bit - 10);
        assertEquals(format & 0x3FF, bch);
        // Level M is coded 00 in the top two bits, and the next three bits choose the mask
        // pattern.
        assertEquals("level M", 0, format >>> 13);
        int mask = format >>> 10 & 7;

        // Total codewords for versions 2 to 6, indexed by version.
        int[] codewords = new int[new int[] {0, 0, 44, 70, 100, 134, 172}[version]];
        int bits = 0;
        boolean up = true;
        // Columns are read two at a time from the right, skipping the vertical timing column 6.
        // The direction flips between upward and downward after each pair.
        for (int j = n - 1; j > 0; j -= 2) {
            if (j == 6) j--;
            for (int count = 0; count < n; count++) {
                int i = up ? n - 1 - count : count;
                for (int col = 0; col < 2; col++) {
                    int x = j - col;
                    if (isFunction(x, i)) continue;
                    boolean bit = dark(x, i) ^ masked(mask, i, x);
                    // Bits are packed into codewords most significant bit first.
                    if (bit) codewords[bits >> 3] |= 0x80 >> (bits & 7);
                    bits++;
                }
            }
            up = !up;
        }
        // Block count and check bytes per block at level M. For version 6, 172 / 4 − 16 gives 27
        // data codewords per block.
        int blocks = new int[] {0, 0, 1, 1, 2, 2, 4}[version];
        int ec = new int[] {0, 0, 16, 26, 18, 24, 16}[version];
        int dataPerBlock = codewords.length / blocks - ec;
        int[] data = new int[dataPerBlock * blocks];
        for (int b = 0; b < blocks; b++) {
            int[] block = new int[dataPerBlock + ec];
            // Data codewords are interleaved across blocks, so block b's k-th byte sits at k ×
            // blocks + b. All check bytes follow all data bytes in the same pattern.
            for (int k = 0; k < dataPerBlock; k++) block[k] = data[b * dataPerBlock + k] = codewords[k * blocks + b];
            for (int k = 0; k < ec; k++) block[dataPerBlock + k] = codewords[dataPerBlock * blocks + k * blocks + b];
            for (int s = 0; s < ec; s++) {
                int syndrome = 0;
                // Horner's rule evaluates the block as a polynomial at EXP[s]. A valid block gives
                // zero for every s below ec.
                for (int value : block) syndrome = mul(syndrome, EXP[s]) ^ value;
                assertEquals("block " + b + " syndrome " + s, 0, syndrome);
            }
        }
        int[] pos = {0};
        int mode = take(data, pos, 4);
        boolean utf8 = false;
        // Mode 7 brings in an 8-bit designator, and the value 26 switches the text to UTF-8 before
        // the real mode is read.
        if (mode == 7) {
            utf8 = take(data, pos, 8) == 26;
            mode = take(data, pos, 4);
        }
        assertEquals("byte mode", 4, mode);
        // Byte mode with an 8-bit count, followed by a 4-bit terminator of zero.
        byte[] text = new byte[take(data, pos, 8)];
        for (int i = 0; i < text.length; i++) text[i] = (byte) take(data, pos, 8);
        assertEquals(0, take(data, pos, 4));
        return new String(text, utf8 ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1);
    }

    /**
     * Reads count bits most significant first from bit position pos[0] and moves it forward. pos
     * is a one-element array, so the caller's position advances too.
     */
    private static int take(int[] data, int[] pos, int count) {
        int value = 0;
        for (int i = 0; i < count; i++, pos[0]++) value = value << 1 | (data[pos[0] >> 3] >> (7 - (pos[0] & 7)) & 1);
        return value;
    }

    private boolean isFunction(int x, int y) {
        // Covers the finder, separator and format areas in three corners, the timing row and
        // column 6, and the single 5×5 alignment pattern centred at (n − 7, n − 7) that versions 2
        // to 6 have.
        return x < 9 && y < 9 || x >= n - 8 && y < 9 || x < 9 && y >= n - 8 || x == 6 || y == 6
                || Math.abs(x - (n - 7)) <= 2 && Math.abs(y - (n - 7)) <= 2;
    }

    /**
     * i is the row and j the column, and the pattern is chosen by the three mask bits. The default
     * branch serves mask 7.
     */
    private static boolean masked(int mask, int i, int j) {
        switch (mask) {
            case 0: return (i + j) % 2 == 0;
            case 1: return i % 2 == 0;
            case 2: return j % 3 == 0;
            case 3: return (i + j) % 3 == 0;
            case 4: return (i / 2 + j / 3) % 2 == 0;
            case 5: return i * j % 2 + i * j % 3 == 0;
            case 6: return (i * j % 2 + i * j % 3) % 2 == 0;
            default: return ((i + j) % 2 + i * j % 3) % 2 == 0;
        }
    }

    @Test
    public void vaultQrCodeReadsBack() {
        String url = "https://media-portal.example/vault/checkout?plan=vault_monthly&session=8f3a9c21d7e64b0a&ref=tv";
        Bitmap bitmap = VaultPage.makeQrBitmap(url, 300);
        assertEquals(300, bitmap.getWidth());
        assertEquals(url, read(bitmap));
        // The long checkout link needs version 6, so the grid is 41 modules wide.
        assertEquals(41, n);
        String shortLink = "https://media-portal.example/s/Ab3";
        assertEquals(shortLink, read(VaultPage.makeQrBitmap(shortLink, 120)));
        // '✓' has no ISO-8859-1 form, so this text reads back equal only through the UTF-8
        // designator path.
        String accented = "Café ✓ https://media-portal.example/s/x";
        assertEquals(accented, read(VaultPage.makeQrBitmap(accented, 200)));
    }

    @Test
    public void encoderRefusals() {
        // Empty or null text, a size of zero and 3,000 characters, which is more than the encoder
        // accepts, all give null.
        assertNull(VaultPage.makeQrBitmap("", 100));
        assertNull(VaultPage.makeQrBitmap(null, 100));
        assertNull(VaultPage.makeQrBitmap("x", 0));
        assertNull(VaultPage.makeQrBitmap(new String(new char[3000]).replace('\0', 'a'), 200));
        GfPoly a = new GfPoly(GaloisField.QR_CODE_FIELD, new int[] {0, 0, 3, 1});
        // Leading zero coefficients are dropped, so {0, 0, 3, 1} has degree 1.
        assertEquals(1, a.getDegree());
        // Addition is XOR of coefficients, so a polynomial added to itself is zero.
        assertTrue(a.add(a).isZero());
        assertEquals(2, a.add(new GfPoly(GaloisField.QR_CODE_FIELD, new int[] {1, 0, 0})).getDegree());
        try {
            // A polynomial over a separately built field with the same parameters is refused with
            // IllegalArgumentException.
            a.add(new GfPoly(new GaloisField(0x011D, 256), new int[] {1}));
            throw new AssertionError("polynomials of two fields added");
        } catch (IllegalArgumentException expected) {
        }
    }
}
