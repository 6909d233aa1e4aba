/*
 * Buffers one track in memory. sampleData appends bytes to a pending buffer, and sampleMetadata
 * cuts the latest sample out of it and queues its time, flags and bytes in three parallel deques
 * that read drains in arrival order. A new format is reported once through read before any further
 * sample. The deques must stay in step, so every removal polls all three.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;

/**
 * The samples of one track waiting to be read (media3 SampleQueue). An extractor writes them as
 * the track's output; read returns -5 with a format not yet read (in the holder's first), -4 with
 * a sample (or the end of the stream once loading finished), -3 when none is queued.
 */
public final class TrackSampleQueue implements TrackOutput {
    public Session drmSession;
    public Format format;
    private Format readFormat;
    private final ArrayDeque<Integer> flags = new ArrayDeque<>();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private final ArrayDeque<Long> times = new ArrayDeque<>();
    private final ArrayDeque<byte[]> samples = new ArrayDeque<>();

    @Override
    public void format(Format format) {
        this.format = format;
    }

    @Override
    public int sampleData(ByteInput input, int length, boolean allowEndOfInput) {
        byte[] chunk = new byte[length];
        int read = input.read(chunk, 0, length);
        if (read > 0) {
            pending.write(chunk, 0, read);
        }
        return read;
    }

    @Override
    public void sampleData(ParsableByteArray data, int length) {
        pending.write(data.data, data.position, length);
        data.skipBytes(length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData) {
        byte[] all = pending.toByteArray();
        // Example: with 10 bytes pending, size 4 and offset 2, the sample is bytes 4..7 and bytes
        // 8..9 stay pending, while bytes 0..3 are dropped.
        int end = all.length - offset;
        byte[] sample = new byte[size];
        System.arraycopy(all, end - size, sample, 0, size);
        pending.reset();
        pending.write(all, end, offset);
        times.add(timeUs);
        this.flags.add(flags);
        samples.add(sample);
    }

    public final boolean isReady(boolean loadingFinished) {
        return !samples.isEmpty() || loadingFinished;
    }

    public final int read(ConversionInfo formatHolder, DecoderInputBuffer buffer, int readFlags, boolean loadingFinished) {
        // The comparison is by reference, so a new Format object gives -5 even when its content is
        // equal.
        if (format != null && format != readFormat) {
            formatHolder.first = readFormat = format;
            return -5;
        }
        if (samples.isEmpty()) {
            if (!loadingFinished) {
                return -3;
            }
            // Once loading has finished with nothing queued, every call returns this empty buffer
            // flagged 4 as the end of the stream.
            buffer.flags = 4;
            buffer.data = new byte[0];
            return -4;
        }
        buffer.timeUs = times.poll();
        buffer.flags = this.flags.poll();
        buffer.data = samples.poll();
        return -4;
    }

    /** How many queued samples lie before positionUs. */
    public final int getSkipCount(long positionUs, boolean loadingFinished) {
        int count = 0;
        // Counting stops at the first time not before positionUs, so a later sample with an
        // earlier time is not counted.
        for (long time : times) {
            if (time >= positionUs) {
                break;
            }
            count++;
        }
        return count;
    }

    public final void skip(int count) {
        for (int i = 0; i < count; i++) {
            times.poll();
            flags.poll();
            samples.poll();
        }
    }
}
