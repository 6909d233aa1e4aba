/*
 * Reads primitive values from a wrapped stream in a selectable byte order, which is big-endian
 * unless byteOrder is changed, while counting consumed bytes in skippingCounter. Every multi-byte
 * integer read is built from single-byte reads of the inner DataInputStream, so the byteOrder
 * field decides how the bytes combine. Float and double reads reuse the int and long readers.
 * Char, boolean, UTF and unsigned-byte reads delegate directly to DataInputStream and ignore
 * byteOrder. Mark, reset and skipBytes throw UnsupportedOperationException, and readLine only logs
 * and returns null, so skipFully is the way to move forward.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class ByteOrderedDataInputStream extends InputStream implements DataInput {
  /**
   * Scratch buffer of 8192 bytes, created on first need by skipFully and then reused.
   */
  public byte[] skipBuffer;
  public final DataInputStream dataInput;
  /**
   * Compared by identity against the two constants below; any other value makes the multi-byte
   * readers call ValueErrors.fail.
   */
  public ByteOrder byteOrder;
  /**
   * Running total of bytes consumed; most readers add their width before they read.
   */
  public int skippingCounter;
  public static final ByteOrder littleEndianOrder = ByteOrder.LITTLE_ENDIAN;
  public static final ByteOrder bigEndianOrder = ByteOrder.BIG_ENDIAN;

  public ByteOrderedDataInputStream(byte[] bytes) {
    this(new ByteArrayInputStream(bytes));
  }

  public ByteOrderedDataInputStream(InputStream inputStream) {
    this(inputStream, 0);
  }

  public ByteOrderedDataInputStream(InputStream inputStream, int counter) {
    super();
    byteOrder = ByteOrder.BIG_ENDIAN;
    dataInput = new DataInputStream(inputStream);
    dataInput.mark(0);
    skippingCounter = 0;
    byteOrder = ByteOrder.BIG_ENDIAN;
  }

  /**
   * Skips exactly counter bytes or throws EOFException. When skip makes no progress it falls back
   * to reading into the scratch buffer, at most 8192 bytes per pass. For example, counter 10000
   * with skip returning 0 reads 8192 bytes, then 1808.
   */
  public final void skipFully(int counter) throws IOException {
    int total = 0;
    while(total < counter) {
      int result = counter - total;
      int skipped = (int)dataInput.skip(result);
      if(skipped <= 0) {
        if(skipBuffer == null) {
          skipBuffer = new byte[8192];
        }
        int remaining = Math.min(8192, result);
        skipped = dataInput.read(skipBuffer, 0, remaining);
        if(skipped == -1) {
          throw new EOFException("Reached EOF while skipping " + counter + " bytes.");
        }
      }
      total += skipped;
    }
    // The counter is updated only once the loop finishes, so an EOFException leaves it unchanged.
    this.skippingCounter += total;
  }

  @Override
  public final int available() throws IOException {
    return dataInput.available();
  }

  @Override
  public final void mark(int readlimit) {
    throw new UnsupportedOperationException("Mark is currently unsupported");
  }

  @Override
  public final int read() throws IOException {
    ++skippingCounter;
    return dataInput.read();
  }

  @Override
  public final int read(byte[] destination, int offset, int count) throws IOException {
    int bytesRead = dataInput.read(destination, offset, count);
    this.skippingCounter = bytesRead + this.skippingCounter;
    return bytesRead;
  }

  @Override
  public final boolean readBoolean() throws IOException {
    ++skippingCounter;
    return this.dataInput.readBoolean();
  }

  @Override
  public final byte readByte() throws IOException {
    ++skippingCounter;
    // Reads the raw byte so that end of stream (-1) becomes an EOFException instead of a value.
    int b = this.dataInput.read();
    if(b < 0) {
      throw new EOFException();
    }
    else {
      return (byte)b;
    }
  }

  @Override
  public final char readChar() throws IOException {
    // DataInputStream reads chars big-endian whatever byteOrder is.
    skippingCounter += 2;
    return this.dataInput.readChar();
  }

  @Override
  public final double readDouble() throws IOException {
    // Reuses readLong, so it follows byteOrder and adds 8 to the counter.
    return Double.longBitsToDouble(this.readLong());
  }

  @Override
  public final float readFloat() throws IOException {
    return Float.intBitsToFloat(this.readInt());
  }

  @Override
  public final void readFully(byte[] destinationByteArray) throws IOException {
    skippingCounter += destinationByteArray.length;
    dataInput.readFully(destinationByteArray);
  }

  @Override
  public final void readFully(byte[] destinationByteArray, int i, int count) throws IOException {
    skippingCounter += count;
    dataInput.readFully(destinationByteArray, i, count);
  }

  @Override
  public final int readInt() throws IOException {
    skippingCounter += 4;
    int ch1 = dataInput.read();
    int ch2 = dataInput.read();
    int ch3 = dataInput.read();
    int ch4 = dataInput.read();
    // Each byte is 0..255 unless it is -1, so a negative OR means at least one read hit end of
    // stream.
    if((ch1 | ch2 | ch3 | ch4) < 0) {
      throw new EOFException();
    }
    if(byteOrder == ByteOrderedDataInputStream.littleEndianOrder) {
      // Little-endian example: bytes 01 02 03 04 give 0x04030201.
      return (ch4 << 24) + (ch3 << 16) + (ch2 << 8) + (ch1 << 0);
    }
    if(byteOrder == ByteOrderedDataInputStream.bigEndianOrder) {
      // Big-endian example: bytes 01 02 03 04 give 0x01020304.
      return (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4;
    }
    // An order object that is neither constant is passed to ValueErrors.fail.
    ValueErrors.fail(byteOrder, "Invalid byte order: ");
    return 0;
  }

  @Override
  public final String readLine() {
    Log.d("ExifInterface", "Currently unsupported");
    return null;
  }

  @Override
  public final long readLong() throws IOException {
    skippingCounter += 8;
    // The bytes are held as longs so the shifts of up to 56 bits stay in 64-bit arithmetic.
    long ch2 = dataInput.read();
    long ch3 = dataInput.read();
    long ch4 = dataInput.read();
    long ch5 = dataInput.read();
    long ch6 = dataInput.read();
    long ch7 = dataInput.read();
    long ch8 = dataInput.read();
    long ch9 = dataInput.read();
    if((ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8 | ch9) < 0L) {
      throw new EOFException();
    }
    if(byteOrder == ByteOrderedDataInputStream.littleEndianOrder) {
      return (ch9 << 56) + (ch8 << 48) + (ch7 << 40) + (ch6 << 32) + (ch5 << 24) + (ch4 << 16) + (ch3 << 8) + ch2;
    }
    if(byteOrder == ByteOrderedDataInputStream.bigEndianOrder) {
      // Big-endian: the first byte read becomes the top 8 bits.
      return (ch2 << 56) + (ch3 << 48) + (ch4 << 40) + (ch5 << 32) + (ch6 << 24) + (ch7 << 16) + (ch8 << 8) + ch9;
    }
    ValueErrors.fail(byteOrder, "Invalid byte order: ");
    return 0L;
  }

  @Override
  public final short readShort() throws IOException {
    skippingCounter += 2;
    int ch1 = dataInput.read();
    int ch2 = dataInput.read();
    if((ch1 | ch2) < 0) {
      throw new EOFException();
    }
    if(byteOrder == ByteOrderedDataInputStream.littleEndianOrder) {
      // Example: little-endian bytes 0x34 0x12 give 0x1234; the cast keeps the top bit as the
      // sign.
      return (short)((ch2 << 8) + (ch1 << 0));
    }
    if(byteOrder == ByteOrderedDataInputStream.bigEndianOrder) {
      return (short)((ch1 << 8) + ch2);
    }
    ValueErrors.fail(byteOrder, "Invalid byte order: ");
    return 0;
  }

  @Override
  public final String readUTF() throws IOException {
    // Only the two length-prefix bytes are added to the counter; the string itself is decoded by
    // DataInputStream's modified UTF-8 reader.
    skippingCounter += 2;
    return this.dataInput.readUTF();
  }

  @Override
  public final int readUnsignedByte() throws IOException {
    ++skippingCounter;
    return this.dataInput.readUnsignedByte();
  }

  @Override
  public final int readUnsignedShort() throws IOException {
    skippingCounter += 2;
    int ch1 = dataInput.read();
    int ch2 = dataInput.read();
    if((ch1 | ch2) < 0) {
      throw new EOFException();
    }
    if(byteOrder == ByteOrderedDataInputStream.littleEndianOrder) {
      // Unlike readShort there is no cast, so the result stays in 0..65535.
      return (ch2 << 8) + (ch1 << 0);
    }
    if(byteOrder == ByteOrderedDataInputStream.bigEndianOrder) {
      return (ch1 << 8) + ch2;
    }
    ValueErrors.fail(byteOrder, "Invalid byte order: ");
    return 0;
  }

  @Override
  public final void reset() {
    throw new UnsupportedOperationException("Reset is currently unsupported");
  }

  @Override
  public final int skipBytes(int n) {
    throw new UnsupportedOperationException("skipBytes is currently unsupported");
  }
}
