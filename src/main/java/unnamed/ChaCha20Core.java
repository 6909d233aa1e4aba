package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * These are the ChaCha20 building blocks, working on a 16-word int state in place.
 */
public abstract class ChaCha20Core {
    public static final int[] SIGMA;

    /**
     * Bytes are read as little-endian 32-bit words. Trailing bytes beyond a multiple of four are
     * dropped, so 16 bytes give 4 ints and 18 bytes also give 4.
     */
    public static int[] toLittleEndianInts(byte[] bytes)
    {
        IntBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] nums = new int[buffer.remaining()];
        buffer.get(nums);
        return nums;
    }

    /**
     * The four arguments are indices into state. Additions wrap modulo 2^32 through int overflow,
     * and the rotations are 16, 12, 8 and 7.
     */
    public static void quarterRound(int i, int j, int k, int l, int[] state)
    {
        int first = state[i];
        int second = state[j];
        int third = state[k];
        int fourth = state[l];

        first += second;
        fourth ^= first;
        fourth = Integer.rotateLeft(fourth, 16);

        third += fourth;
        second ^= third;
        second = Integer.rotateLeft(second, 12);

        first += second;
        fourth ^= first;
        fourth = Integer.rotateLeft(fourth, 8);

        third += fourth;
        second ^= third;
        second = Integer.rotateLeft(second, 7);

        state[i] = first;
        state[j] = second;
        state[k] = third;
        state[l] = fourth;
    }

    public static void doubleRounds(int[] state)
    {
        // Ten passes of column plus diagonal rounds give 20 rounds. The state is changed in place.
        for (int i = 0; i < 10; i++)
        {
            // column rounds
            quarterRound(0, 4, 8, 12, state);
            quarterRound(1, 5, 9, 13, state);
            quarterRound(2, 6, 10, 14, state);
            quarterRound(3, 7, 11, 15, state);

            // diagonal rounds
            quarterRound(0, 5, 10, 15, state);
            quarterRound(1, 6, 11, 12, state);
            quarterRound(2, 7, 8, 13, state);
            quarterRound(3, 4, 9, 14, state);
        }
    }

    static {
        // The 16 ASCII bytes of "expand 32-byte k" become four little-endian words.
        byte[] sigma = new byte[]{(byte)'e', (byte)'x', (byte)'p', (byte)'a', (byte)'n', (byte)'d', (byte)' ',
                (byte)'3', (byte)'2', (byte)'-', (byte)'b', (byte)'y', (byte)'t', (byte)'e', (byte)' ', (byte)'k'};
        SIGMA = toLittleEndianInts(sigma);
    }
}
