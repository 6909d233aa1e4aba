/*
 * Time-stretches interleaved 16-bit PCM held in short arrays. Bytes come in through putInput, are
 * cross-faded by overlapAdd or resampled by interpolateRate into the output array, and drainOutput
 * writes them back out as bytes. A pitch search fills three difference statistics, which
 * hasValidPitch then reads. Positions and capacities from StretchConfig count frames, so every
 * array index multiplies by channelCount.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;

/**
 * {@link StretchProcessor} working on 16-bit samples held in short arrays. It owns the input, output and rate buffers, plus the averaged samples used by the pitch search.
 */
public final class TimeStretchProcessor implements StretchProcessor {
    public final StretchConfig config;
    public short[] inputBuffer;
    public short[] outputBuffer;
    public short[] rateBuffer;
    /**
     * Sized to frameCount, which is the most averages averageSamples can write (one per block when
     * period is 1).
     */
    public final short[] averagedSamples;
    /**
     * averageMinDiff and averageMaxDiff are written by findPitchPeriodIn; savedMinDiff is copied
     * from averageMinDiff by saveMinDiff and compared by hasValidPitch.
     */
    public int averageMinDiff;
    public int averageMaxDiff;
    public int savedMinDiff;

    public TimeStretchProcessor(StretchConfig config) {
        this.config = config;
        averagedSamples = new short[config.frameCount];
        int totalSamples = config.frameCount * config.channelCount;
        inputBuffer = new short[totalSamples];
        outputBuffer = new short[totalSamples];
        rateBuffer = new short[totalSamples];
    }

    @Override
    public Object getInputBuffer() {
        return inputBuffer;
    }

    @Override
    public Object getOutputBuffer() {
        return outputBuffer;
    }

    @Override
    public Object getRateBuffer() {
        return rateBuffer;
    }

    /** PCM bytes per sample for this width. */
    @Override
    public int getSampleSize() {
        return 2;
    }

    /** Zero-fill {@code count} frames of the input buffer starting at frame {@code startFrom}. */
    @Override
    public void clearInput(int startFrom, int count) {
        for (int i = 0; i < config.channelCount * count; i++) {
            inputBuffer[startFrom * config.channelCount + i] = 0;
        }
    }

    @Override
    public void flush() {
        // Clears only the pitch statistics; buffer contents and sizes stay as they are.
        averageMaxDiff = 0;
        averageMinDiff = 0;
        savedMinDiff = 0;
    }

    @Override
    public void growInput(int frames) {
        inputBuffer = ensureCapacity(inputBuffer, config.inputCapacity, frames);
    }

    @Override
    public void growRateBuffer(int frames) {
        rateBuffer = ensureCapacity(rateBuffer, config.rateCapacity, frames);
    }

    @Override
    public void growOutput(int frames) {
        outputBuffer = ensureCapacity(outputBuffer, config.outputCapacity, frames);
    }

    @Override
    public void putInput(int frames, ByteBuffer inputBufferArg) {
        ShortBuffer shortBuffer = inputBufferArg.asShortBuffer();
        // The count is in bytes; two bytes make one sample.
        int maxSamples = frames / 2;
        // Samples are appended after the inputCapacity frames already held. The short view begins
        // at the byte buffer's current position.
        shortBuffer.get(inputBuffer, config.inputCapacity * config.channelCount, maxSamples);
        ((Buffer) inputBufferArg).position(inputBufferArg.position() + frames);
    }

    @Override
    public void overlapAdd(int numSamples, int numChannels, int outputOffset, int outputPos, int inputOffset) {
        // Cross-fades two stretches of the input, channel by channel, stepping by numChannels
        // through interleaved data. Weights run from all of the outputPos frame at i=0 toward the
        // inputOffset frame. With numSamples 4 and i 1, the output is (1*b + 3*a)/4, where a comes
        // from outputPos and b from inputOffset.
        short[] outBuffer = outputBuffer;
        short[] inBuffer = inputBuffer;

        for (int j = 0; j < numChannels; j++) {
            int outBufferOffset = outputOffset * numChannels + j;
            int inputPtr = outputPos * numChannels + j;
            int inputPtr2 = inputOffset * numChannels + j;

            for (int i = 0; i < numSamples; i++) {
                outBuffer[outBufferOffset] =
                        (short) ((i * inBuffer[inputPtr2] + (numSamples - i) * inBuffer[inputPtr]) / numSamples);
                outBufferOffset += numChannels;
                inputPtr += numChannels;
                inputPtr2 += numChannels;
            }
        }
    }

    @Override
    public void drainOutput(int num, ByteBuffer outBuffer) {
        ShortBuffer shortBuffer = outBuffer.asShortBuffer();
        // num counts frames; the copy always starts at index 0 of the output array.
        int maxSamples = num * config.channelCount;
        shortBuffer.put(outputBuffer, 0, maxSamples);
        ((Buffer) outBuffer).position(outBuffer.position() + num * 2 * config.channelCount);
    }

    /**
     * Linearly interpolate between the rate-buffer frame at {@code rateBufferPos} and the one after it, writing one frame into the output buffer at the current output position.
     */
    @Override
    public void interpolateRate(int rateBufferPos, long newPosition, long frameCount) {
        for (int index = 0; index < config.channelCount; index++) {
            short[] destBuf = outputBuffer;
            int output = config.outputCapacity * config.channelCount + index;
            short[] srcBuf = rateBuffer;
            int input = rateBufferPos * config.channelCount + index;
            short leftVal = srcBuf[input];
            short rightVal = srcBuf[input + config.channelCount];
            // totalScale simplifies to frameCount. For example, with frameCount 4, startIndex 2
            // and startScale*newPosition 10, leftScale is 12-10=2, so left 100 and right 200 give
            // (100*2+200*2)/4=150.
            long rightWeight = config.startScale * newPosition;

            long leftScale = (config.startIndex + 1) * frameCount - rightWeight;
            long totalScale = (config.startIndex + 1) * frameCount - ((long) config.startIndex * frameCount);
            destBuf[output] = (short) (((leftVal * leftScale) + (rightVal * (totalScale - leftScale))) / totalScale);
        }
    }

    @Override
    public void averageSamples(int position, int period) {
        // Splits frameCount frames into blocks of period frames and averages all samples of each
        // block across channels. With frameCount 400, period 4 and 2 channels, this gives 100
        // averages of 8 samples each.
        int computedPeriod = config.frameCount / period;
        int channelCount = config.channelCount * period;
        short[] buffer = inputBuffer;

        int inputOffset = position * config.channelCount;

        for (int index = 0; index < computedPeriod; index++) {
            int dest = 0;
            for (int n = 0; n < channelCount; n++) {
                dest += buffer[inputOffset + index * channelCount + n];
            }
            dest /= channelCount;
            averagedSamples[index] = (short) dest;
        }
    }

    @Override
    public int findPitchPeriod(int position, int minPeriod, int maxPeriod) {
        return findPitchPeriodIn(inputBuffer, position, minPeriod, maxPeriod);
    }

    @Override
    public int findAveragedPitch(int minPeriod, int maxPeriod) {
        // The averaged array holds one value per block, so the search starts at its beginning.
        return findPitchPeriodIn(averagedSamples, 0, minPeriod, maxPeriod);
    }

    @Override
    public boolean hasValidPitch() {
        // All four conditions must hold. With averageMinDiff 10, averageMaxDiff 25 and
        // savedMinDiff 6, this gives 25<=30 and 20>18, so true.
        return averageMinDiff != 0
                && config.pitchCheckEnabled != 0
                && averageMaxDiff <= 3 * averageMinDiff
                && 2 * averageMinDiff > 3 * savedMinDiff;
    }

    @Override
    public void saveMinDiff() {
        savedMinDiff = averageMinDiff;
    }

    public final short[] ensureCapacity(short[] originalArray, int capacity, int numberOfFrames) {
        // Capacity is measured in frames. When the array is 200 samples in stereo (100 frames),
        // capacity is 90 and 20 more frames are needed, 110>100, so it grows to 150+20=170 frames
        // (340 samples). Existing data is kept by copyOf.
        int newFrameCount = originalArray.length / config.channelCount;
        if (capacity + numberOfFrames > newFrameCount) {
            newFrameCount = newFrameCount * 3 / 2 + numberOfFrames;
            originalArray = Arrays.copyOf(originalArray, newFrameCount * config.channelCount);
        }
        return originalArray;
    }

    /**
     * AMDF pitch search shared by the input and averaged-sample variants. Records the smallest and largest per-period difference for {@link #hasValidPitch} and returns the period with the smallest difference.
     */
    public final int findPitchPeriodIn(short[] samples, int position, int minPeriod, int maxPeriod) {
        // The starting values make the first period tried always become bestPeriod (diff*0 < 1*i
        // when i>0). Any nonzero diff then replaces the maxDiff of 0.
        int minDiff = 1;
        int maxDiff = 0;

        position *= this.config.channelCount;

        int bestPeriod = 0;
        int retPeriod = 255;
        for (int i = minPeriod; i <= maxPeriod; i++) {
            int diff = 0;
            for (int index = 0; index < i; index++) {
                int sVal = samples[position + index];
                int pVal = samples[position + index + i];
                diff += Math.abs(sVal - pVal);
            }
            // Cross-multiplication compares the per-sample differences diff/i and
            // minDiff/bestPeriod without division. For example, with best 2 and diff 10, trying
            // period 3 with diff 12 gives 24<30, so 3 wins (4 per sample against 5).
            if (diff * bestPeriod < minDiff * i) {
                minDiff = diff;
                bestPeriod = i;
            }
            if (diff * retPeriod > maxDiff * i) {
                maxDiff = diff;
                retPeriod = i;
            }
        }
        averageMinDiff = (int) (minDiff / bestPeriod);
        // When every diff is zero, retPeriod stays 255 and averageMaxDiff is 0.
        averageMaxDiff = (int) (maxDiff / retPeriod);

        return bestPeriod;
    }
}
