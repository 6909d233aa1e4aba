/*
 * Checks that NalUnitBuffer ignores data until started is set, then appends the given slice and
 * grows its buffer.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;

public class NalUnitBufferTest {
    @Test
    public void appendsOnlyWhileStartedAndGrows() {
        NalUnitBuffer nal = new NalUnitBuffer();
        nal.buffer = new byte[2];
        nal.onData(new byte[] {9, 9}, 0, 2);
        assertEquals(0, nal.writeOffset);
        nal.started = true;
        // Arguments 1 and 4 copy bytes 2, 3, 4, giving writeOffset 3 and a buffer grown from 2 to
        // 6.
        nal.onData(new byte[] {1, 2, 3, 4, 5}, 1, 4);
        assertEquals(3, nal.writeOffset);
        assertEquals(6, nal.buffer.length);
        assertArrayEquals(new byte[] {2, 3, 4}, Arrays.copyOf(nal.buffer, 3));
    }
}
