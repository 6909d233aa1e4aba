/*
 * Checks ChaCha20Core against the RFC 8439 test vectors. The first test runs one quarter round on
 * four words. The second builds a full block by hand from the core's constants, a key, the counter
 * and a nonce, runs it through the double rounds and serializes the result.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;

public class ChaCha20CoreTest {
    @Test
    public void quarterRoundMatchesRfc8439() {
        int[] state = new int[16];
        state[0] = 0x11111111;
        state[1] = 0x01020304;
        state[2] = 0x9b8d6f43;
        state[3] = 0x01234567;
        ChaCha20Core.quarterRound(0, 1, 2, 3, state);
        assertArrayEquals(new int[] {0xea2a92f4, 0xcb1cf8ce, 0x4581472e, 0x5881c4bb},
                new int[] {state[0], state[1], state[2], state[3]});
    }

    @Test
    public void blockFunctionMatchesRfc8439() {
        byte[] key = new byte[32];
        for (int i = 0; i < 32; i++) key[i] = (byte) i;
        byte[] nonce = {0, 0, 0, 9, 0, 0, 0, 0x4a, 0, 0, 0, 0};
        int[] state = new int[16];
        // The state layout is words 0-3 for the constants, 4-11 for the key, 12 for the block
        // counter and 13-15 for the nonce.
        System.arraycopy(ChaCha20Core.SIGMA, 0, state, 0, 4);
        System.arraycopy(ChaCha20Core.toLittleEndianInts(key), 0, state, 4, 8);
        state[12] = 1;
        System.arraycopy(ChaCha20Core.toLittleEndianInts(nonce), 0, state, 13, 3);
        // The rounds run on a copy because the block output adds the untouched input state back
        // in, word by word.
        int[] working = state.clone();
        ChaCha20Core.doubleRounds(working);
        ByteBuffer out = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 16; i++) out.putInt(working[i] + state[i]);
        byte[] expectedStart = {0x10, (byte) 0xf1, (byte) 0xe7, (byte) 0xe4, (byte) 0xd1, 0x3b, 0x59, 0x15};
        byte[] start = new byte[8];
        System.arraycopy(out.array(), 0, start, 0, 8);
        assertArrayEquals(expectedStart, start);
        // 18 bytes yield only 4 words, because the two bytes past the last whole word are dropped.
        assertEquals(4, ChaCha20Core.toLittleEndianInts(new byte[18]).length);
    }
}
