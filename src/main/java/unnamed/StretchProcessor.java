/*
 * Declares the buffer access, growth, copy and pitch-search steps of a time stretcher and leaves
 * the sample format to the implementation. The buffers come back as Object so that each
 * implementation chooses its own array type.
 */
package unnamed;

import java.nio.ByteBuffer;

/** The sample-width specific work of a time stretcher; TimeStretchProcessor does it on 16-bit samples. */
public interface StretchProcessor {
    Object getInputBuffer();

    Object getOutputBuffer();

    Object getRateBuffer();

    int getSampleSize();

    void clearInput(int startFrom, int count);

    void flush();

    void growInput(int frames);

    void growRateBuffer(int frames);

    void growOutput(int frames);

    void putInput(int frames, ByteBuffer input);

    void overlapAdd(int numSamples, int numChannels, int outputOffset, int outputPos, int inputOffset);

    void drainOutput(int num, ByteBuffer output);

    void interpolateRate(int rateBufferPos, long newPosition, long frameCount);

    void averageSamples(int position, int period);

    int findPitchPeriod(int position, int minPeriod, int maxPeriod);

    int findAveragedPitch(int minPeriod, int maxPeriod);

    boolean hasValidPitch();

    void saveMinDiff();
}
