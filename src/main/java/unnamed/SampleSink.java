/*
 * Serves two callbacks. accept writes a subtitle event as one encoded sample into the target's
 * output, and invoke adds this sink's time and flags values to running totals for one key.
 */
package unnamed;

import java.util.HashMap;

/**
 * Each constructor serves one method. accept needs a SampleTarget and invoke needs a
 * SelectionKey (an event time), or the cast fails.
 */
public final class SampleSink implements Callback, SubtitleConsumer {
   public final Object target;
   public final long timeOffset;
   public final int flags;

   public SampleSink(SampleTarget target, long timeOffset, int flags) {
      this.target = target;
      this.timeOffset = timeOffset;
      this.flags = flags;
   }

   public SampleSink(SelectionKey target, int flags, long timeOffset, long indexBytes) {
      this.target = target;
      this.flags = flags;
      this.timeOffset = timeOffset;
   }

   @Override
   public void accept(Object event) {
      SampleTarget mp4FileOutput = (SampleTarget)this.target;
      SubtitleEvent caption = (SubtitleEvent)event;
      mp4FileOutput.format.getClass();
      // Cues are encoded once, and the same array supplies both the written data and the sample
      // size.
      byte[] sampleData = FieldInfo.encode(caption.cues, caption.durationUs);
      ParsableByteArray sampleHolder = mp4FileOutput.buffer;
      sampleHolder.getClass();
      sampleHolder.reset(sampleData, sampleData.length);
      mp4FileOutput.output.sampleData(sampleHolder, sampleData.length);
      long startTime = caption.startTime;
      Format chunkFormat = mp4FileOutput.format;
      long currentTime = this.timeOffset;
      // Without its own start time the sample keeps the given time; otherwise the offset decides the base.
      if (startTime == -9223372036854775807L) {
         // An event without a start time is allowed only when the format has no subsample offset
         // either.
         Assertions.check(chunkFormat.subsampleOffsetUs == Long.MAX_VALUE);
      } else {
         // Example: with time offset 1000 and start 500, an unset subsample offset gives 1500,
         // while a subsample offset of 200 gives 700 and ignores the given time.
         long startOffset = chunkFormat.subsampleOffsetUs;
         if (startOffset == Long.MAX_VALUE) {
            currentTime += startTime;
         } else {
            currentTime = startTime + startOffset;
         }
      }

      // Bit 1 is always set on top of the given flags, and no extra data is passed.
      mp4FileOutput.output.sampleMetadata(currentTime, this.flags | 1, sampleData.length, 0, null);
   }

   @Override
   public void invoke(Object state) {
      SelectionKey entry = (SelectionKey)this.target;
      UsageTotals usageStats = (UsageTotals)state;
      HashMap<String, Long> maxPositionMs = usageStats.counts;
      HashMap<String, Long> totalPositionMs = usageStats.totals;
      MediaPeriodId mediaPeriodId = entry.leftSource;
      // Events without a left media period add nothing.
      if (mediaPeriodId != null) {
         String key = usageStats.keyResolver.resolve(entry.leftFormat, mediaPeriodId);
         Long current = (Long)totalPositionMs.get(key);
         Long currentMax = (Long)maxPositionMs.get(key);
         // Missing keys start from 0. Example: a total of 400 with offset 100 becomes 500, and the
         // flags value is added to counts the same way.
         totalPositionMs.put(key, (current == null ? 0L : current) + this.timeOffset);
         maxPositionMs.put(key, (currentMax != null ? currentMax : 0L) + this.flags);
      }

   }
}
