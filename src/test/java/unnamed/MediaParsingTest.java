/*
 * Tests media parsing pieces directly, without a player. It covers raw and HEIC extractors feeding
 * a ProgressivePeriod's sample queues, the Opus header reader, the NAL bit reader, the MP4 chunk
 * iterator, HLS format adjustment and the caption line builder. Inputs are built in memory with
 * bytes and box, and extractors are pumped by readAll.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Extractors and container parsing: raw and HEIC files, Opus headers, MP4 tables, NAL bits, metadata frames. */
@RunWith(RobolectricTestRunner.class)
public class MediaParsingTest {
    /**
     * Shared by every test: readSample leaves the Format it reads in its first field.
     */
    private static final ConversionInfo holder = new ConversionInfo(0);

    /**
     * Strings are written as ISO-8859-1 bytes and byte arrays as they are. Any other part must be
     * an Integer, written as four big-endian bytes.
     */
    static byte[] bytes(Object... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object p : parts) {
            if (p instanceof String) out.writeBytes(((String) p).getBytes(StandardCharsets.ISO_8859_1));
            else if (p instanceof byte[]) out.writeBytes((byte[]) p);
            else for (int shift = 24; shift >= 0; shift -= 8) out.write((Integer) p >> shift);
        }
        return out.toByteArray();
    }

    static byte[] box(String type, Object... body) {
        byte[] content = bytes(body);
        // A box is a four-byte size that counts its eight-byte header, then the four-letter type,
        // then the body; box("ftyp", "heic", 0) is 16 bytes.
        return bytes(8 + content.length, type, content);
    }

    static void readAll(ContainerExtractor extractor, ByteInput input) throws Exception {
        // Reads until the extractor returns -1, capped at 1000 calls so a stuck extractor cannot
        // hang the test; each call gets a fresh SeekTarget.
        for (int i = 0; i < 1000 && extractor.read(input, new SeekTarget()) != -1; i++) {}
    }

    @Test
    public void aRawFileIsReadIntoOneSampleThatItsStreamHandsOut() throws Exception {
        byte[] file = new byte[2500];
        for (int i = 0; i < file.length; i++) file[i] = (byte) i;
        // The first two bytes are set to the 0x8950 signature the extractor is given with length
        // 2. That lets sniff accept the file while a 0xFFD8 extractor refuses it.
        file[0] = (byte) 0x89;
        file[1] = 0x50;
        RawExtractor raw = new RawExtractor("Image/PNG", 0x8950, 2);
        BufferedByteInput input = new BufferedByteInput(file);
        assertTrue(raw.sniff(input));
        assertFalse(new RawExtractor("image/jpeg", 0xFFD8, 2).sniff(new BufferedByteInput(file)));
        ProgressivePeriod period = new ProgressivePeriod(new ErrorPolicy(-1), 1);
        raw.init(period);
        assertTrue(period.tracksEnded);
        // The raw extractor ends its tracks at init and gives a seek map whose c() is false.
        assertFalse(period.seekMap.c());
        SampleQueueStream stream = new SampleQueueStream(period, 0);
        DecoderInputBuffer buffer = new DecoderInputBuffer();
        // The first read gives the format with its MIME type lowercased; before any data is
        // loaded, the next read returns -3.
        assertEquals(-5, stream.readSample(holder, buffer, 0));
        assertEquals("image/png", ((Format) holder.first).sampleMimeType);
        assertEquals(-3, stream.readSample(holder, buffer, 0));
        readAll(raw, input);
        period.loadingFinished = true;
        // Once loading has finished, the whole file comes back as one sample with flags 1, and a
        // further read reports flags 4.
        assertEquals(-4, stream.readSample(holder, buffer, 0));
        assertArrayEquals(file, buffer.data);
        assertEquals(1, buffer.flags);
        assertEquals(-4, stream.readSample(holder, buffer, 0));
        assertEquals(4, buffer.flags);
    }

    @Test
    public void aHeicMotionPhotoGivesItsImageTrackAndReadsTheVideoBox() throws Exception {
        // An ftyp with brand heic, a 12-byte meta and an mpvd box holding a small MP4 make the
        // input; a file whose ftyp brand is isom is not sniffed as HEIC.
        byte[] ftyp = box("ftyp", "heic", 0);
        byte[] meta = box("meta", new byte[12]);
        byte[] video = box("mpvd", box("ftyp", "isom", 0), box("mdat", new byte[40]));
        byte[] file = bytes(ftyp, meta, video);
        HeicExtractor heic = new HeicExtractor();
        BufferedByteInput input = new BufferedByteInput(file);
        assertTrue(heic.sniff(input));
        assertFalse(heic.sniff(new BufferedByteInput(box("ftyp", "isom", 0))));
        ProgressivePeriod period = new ProgressivePeriod(new ErrorPolicy(-1), 1);
        heic.init(period);
        readAll(heic, input);
        Format format = period.sampleQueues[0].format;
        assertEquals("image/heic", format.containerMimeType);
        HeicImageTrack track = (HeicImageTrack) format.metadata.entries[0];
        // The video starts after the mpvd header. So photoSize covers everything before mpvd,
        // videoSize is mpvd's body, and the seek map points at the video start.
        int videoStart = ftyp.length + meta.length + 8;
        assertEquals(videoStart - 8, track.photoSize);
        assertEquals(videoStart, track.videoStartPosition);
        assertEquals(video.length - 8, track.videoSize);
        assertEquals(3, heic.state);
        assertEquals(file.length, input.getPosition());
        assertEquals(videoStart, period.seekMap.e(0).first.position);

        HeicExtractor plain = new HeicExtractor();
        ProgressivePeriod stillOnly = new ProgressivePeriod(new ErrorPolicy(-1), 1);
        plain.init(stillOnly);
        // An mpvd box of 16 zero bytes leaves only the still image: state 4, tracks ended and g()
        // returning Long.MIN_VALUE + 1.
        readAll(plain, new BufferedByteInput(bytes(ftyp, box("mpvd", new byte[16]))));
        assertEquals(4, plain.state);
        assertTrue(stillOnly.tracksEnded);
        assertEquals(-9223372036854775807L, stillOnly.seekMap.g());
    }

    @Test
    public void opusHeadersGiveTheTrackFormatAndItsComments() throws Exception {
        byte[] head = bytes("OpusHead", new byte[] {1, 6, 0x38, 0x01, (byte) 0x80, (byte) 0xBB, 0, 0, 0, 0, 1});
        // The tags packet has the vendor "test" and two comments with little-endian lengths.
        // "nokey!" has no '=' and is dropped, so only TITLE=News becomes an entry.
        byte[] tags = bytes("OpusTags", new byte[] {4, 0, 0, 0}, "test", new byte[] {2, 0, 0, 0},
                new byte[] {10, 0, 0, 0}, "TITLE=News", new byte[] {6, 0, 0, 0}, "nokey!");
        OpusReader reader = new OpusReader();
        ActivityCallback setup = new ActivityCallback();
        // The head packet must yield an audio/opus format with 6 channels, 48000 Hz and three
        // initialization entries.
        assertTrue(reader.readHeaders(packet(head), 0, setup));
        Format format = (Format) setup.format;
        assertEquals("audio/opus", format.sampleMimeType);
        assertEquals(6, format.channelCount);
        assertEquals(48000, format.sampleRate);
        assertEquals(3, format.initializationData.size());
        // Rereading the same header keeps the Format instance already set.
        assertTrue(reader.readHeaders(packet(head), 0, setup));
        assertSame(format, setup.format);

        assertTrue(reader.readHeaders(packet(tags), 0, setup));
        Format tagged = (Format) setup.format;
        assertEquals(1, tagged.metadata.entries.length);
        assertEquals("News", ((StringUtils.VorbisComment) tagged.metadata.entries[0]).value);
        assertTrue(reader.readHeaders(packet(tags), 0, setup));
        assertSame(tagged, setup.format);
        // A packet that is neither header returns false.
        assertFalse(reader.readHeaders(packet(new byte[] {(byte) 0xFC, 1, 2}), 0, setup));

        // After resetState(true), a tags packet with no head packet before it throws
        // NullPointerException, which the test pins down.
        reader.resetState(true);
        ActivityCallback noHead = new ActivityCallback();
        try {
            reader.readHeaders(packet(tags), 0, noHead);
            fail("tags before the head packet");
        } catch (NullPointerException expected) {
        }
    }

    static ParsableByteArray packet(byte[] data) {
        ParsableByteArray packet = new ParsableByteArray();
        // reset wraps the array with its full length as the readable limit.
        packet.reset(data, data.length);
        return packet;
    }

    @Test
    public void nalBitsAreReadAcrossEmulationPreventionBytes() {
        byte[] data = {0x00, 0x00, 0x03, 0x01, (byte) 0xA5, 0x00, 0x00, 0x03, 0x20};
        NalBitReader bits = new NalBitReader(data, 0, data.length);
        // The 0x03 after each pair of zero bytes is an emulation-prevention byte and is skipped.
        // So 16 bits read bytes 0 and 1, the next 8 read 0x01, and 4 bits take 0xA from 0xA5.
        assertEquals(0, bits.readBits(16));
        assertEquals(0x01, bits.readBits(8));
        assertEquals(0x0A, bits.readBits(4));
        bits.skipBits(4);
        // After the low nibble is skipped, 16 bits read the next two zeros. The 0x03 after them is
        // skipped, leaving only 0x20, so eight bits remain but not nine.
        assertEquals(0, bits.readBits(16));
        assertTrue(bits.canReadBits(8));
        assertFalse(bits.canReadBits(9));
        // 0x20 is 00100000: two leading zeros, a one, then 00, giving 2^2 - 1 + 0 = 3. That leaves
        // the reader five bits into byte 8.
        assertEquals(3, bits.readUnsignedExpGolomb());
        assertEquals(5, bits.bitOffset);
        assertEquals(8, bits.byteOffset);

        NalBitReader golomb = new NalBitReader(new byte[] {0x2C}, 0, 1);
        // 0x2C is 00101100. The first five bits 00101 give code 4, which maps to -2, and the next
        // bit alone is code 0.
        assertEquals(-2, golomb.readSignedExpGolomb());
        assertEquals(0, golomb.readUnsignedExpGolomb());
        // Sixteen bits with fifteen leading zeros leave too few bits for the suffix, so no
        // exp-Golomb value can be read.
        assertFalse(new NalBitReader(new byte[] {0x00, 0x01}, 0, 2).canReadExpGolomb());
        try {
            // Reading 9 bits from a one-byte unit throws.
            new NalBitReader(new byte[] {1}, 0, 1).readBits(9);
            fail("read past the unit");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void mp4ChunkTablesGiveEachChunkItsOffsetAndSampleCount() throws Exception {
        // The stsc entries give 3 samples per chunk from chunk 1 and 1 sample from chunk 3, and
        // stco lists four chunk offsets. The printed chunkDescIndex follows the samples-per-chunk
        // column, 3, 3, 1, 1.
        ParsableByteArray stsc = packet(box("stsc", 0, 2, 1, 3, 1, 3, 1, 1));
        ParsableByteArray stco = packet(box("stco", 0, 4, 100, 400, 900, 1000));
        SampleIterator chunks = new SampleIterator(stsc, stco, false);
        StringBuilder seen = new StringBuilder();
        while (chunks.advance()) seen.append(chunks.sampleOffset).append('x').append(chunks.chunkDescIndex).append(' ');
        assertEquals("100x3 400x3 900x1 1000x1 ", seen.toString());

        // co64 offsets are 64-bit, written here as the two ints 1 and 16, so the one chunk sits at
        // 2^32 + 16.
        SampleIterator wide = new SampleIterator(packet(box("stsc", 0, 1, 1, 5, 1)), packet(box("co64", 0, 1, 1, 16)), true);
        assertTrue(wide.advance());
        assertEquals((1L << 32) + 16, wide.sampleOffset);
        assertFalse(wide.advance());
        try {
            // A table whose first entry starts at chunk 2 is rejected at construction as malformed
            // content.
            new SampleIterator(packet(box("stsc", 0, 1, 2, 5, 1)), stco, false);
            fail("first chunk 2");
        } catch (ParserException expected) {
            assertTrue(expected.contentIsMalformed);
        }
    }

    @Test
    public void hlsSampleFormatsLoseTheTimestampFrameAndTakeTheOverriddenDrm() {
        DrmInitData cenc = new DrmInitData("cenc", false);
        DrmInitData override = new DrmInitData("cbcs", false);
        PrivFrame timestamp = new PrivFrame("com.apple.streaming.transportStreamTimestamp", new byte[8]);
        Mp4Timestamp mvhd = new Mp4Timestamp(1, 2, 90000);
        FormatBuilder builder = new FormatBuilder();
        builder.drmInitData = cenc;
        builder.metadata = new CommentMetadata(new Mp4Metadata[] {mvhd, timestamp});
        FormatOverrideSelection queue = new FormatOverrideSelection(null, null, null, Collections.singletonMap("cenc", override));
        // adjustFormat swaps in the override DRM for scheme cenc and drops the PrivFrame owned by
        // the transport-stream timestamp, keeping the other entry.
        Format adjusted = queue.adjustFormat(builder.build());
        assertSame(override, adjusted.drmInitData);
        assertEquals(new CommentMetadata(new Mp4Metadata[] {new Mp4Timestamp(1, 2, 90000)}), adjusted.metadata);

        builder.drmInitData = null;
        builder.metadata = new CommentMetadata(new Mp4Metadata[] {new PrivFrame("com.apple.streaming.transportStreamTimestamp", new byte[8])});
        Format onlyFrame = queue.adjustFormat(builder.build());
        // When that frame is the only entry, metadata becomes null.
        assertNull(onlyFrame.metadata);
        builder.metadata = new CommentMetadata(new Mp4Metadata[] {new PrivFrame("other", new byte[1]), new SvcFrameRateInfo(2, 30f)});
        Format untouched = builder.build();
        // With nothing to drop or replace, the same Format instance comes back.
        assertSame(untouched, queue.adjustFormat(untouched));
    }

    @Test
    public void captionCharactersAreSplitIntoStyledLinesWithinTheRowLimit() {
        CaptionDecoder captions = new CaptionDecoder();
        captions.maxLines = 3;
        // A newline closes the current line into lines, and "Hello" is closed before any style is
        // set.
        for (char c : "Hello\n".toCharArray()) captions.appendChar(c);
        // Text appended after updateStyles(true, false) gets a StyleSpan until the styles change,
        // so "big" and "news" are styled and "!" is not.
        captions.updateStyles(true, false);
        for (char c : "big\nnews".toCharArray()) captions.appendChar(c);
        captions.updateStyles(false, false);
        captions.appendChar('!');
        // "news!" is still open, so lines holds two entries, and buildLine returns it with the
        // span ending after "news".
        assertEquals(2, captions.lines.size());
        assertEquals("Hello", captions.lines.get(0).toString());
        assertEquals(0, captions.lines.get(0).getSpans(0, 5, android.text.style.StyleSpan.class).length);
        assertEquals(1, captions.lines.get(1).getSpans(0, 3, android.text.style.StyleSpan.class).length);
        android.text.SpannableString open = captions.buildLine();
        assertEquals("news!", open.toString());
        assertEquals(4, open.getSpanEnd(open.getSpans(0, 5, android.text.style.StyleSpan.class)[0]));
        captions.appendChar('\n');
        // Closing "news!" with maxLines 3 drops "Hello", so lines still has two entries, now
        // starting with "big".
        assertEquals(2, captions.lines.size());
        assertEquals("big", captions.lines.get(0).toString());
        captions.updateColors(CaptionDecoder.argbColor(3, 0, 0, 0), CaptionDecoder.DEFAULT_BG);
        captions.appendChar('x');
        // The colour applies to text appended after it, and the test expects opaque red 0xFFFF0000
        // for 'x'.
        assertEquals(0xFFFF0000, captions.buildLine().getSpans(0, 1, android.text.style.ForegroundColorSpan.class)[0].getForegroundColor());
        // resetState empties lines.
        captions.resetState();
        assertTrue(captions.lines.isEmpty());
    }
}
