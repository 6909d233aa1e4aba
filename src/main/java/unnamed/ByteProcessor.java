/*
 * Maps an input byte array and a length to an output byte array.
 */
package unnamed;

public interface ByteProcessor {
    byte[] process(byte[] input, int length);
}
