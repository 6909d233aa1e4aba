/*
 * Reads Opus header packets of an Ogg stream. A packet starting with OPUS_HEAD_MAGIC builds the
 * stream's Format once, a packet starting with OPUS_TAGS_MAGIC merges its comments into that
 * Format once, and any other packet makes readHeaders return false. commentsParsed is the state
 * shared across calls; resetState(true) clears it so the comments are read again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public final class OpusReader extends AudioPacketReader {
    public static final byte[] OPUS_HEAD_MAGIC;
    public static final byte[] OPUS_TAGS_MAGIC;
    public boolean commentsParsed;

    static {
        OPUS_TAGS_MAGIC = new byte[]{79, 112, 117, 115, 84, 97, 103, 115};
        OPUS_HEAD_MAGIC = new byte[]{79, 112, 117, 115, 72, 101, 97, 100};
    }

    /**
     * Peeks without consuming: the position is restored after the comparison, and a buffer with
     * fewer bytes left than the magic never matches.
     */
    public static boolean matchesMagic(final ParsableByteArray parsableByteArray, final byte[] a) {
        if (parsableByteArray.bytesLeft() < a.length) {
            return false;
        }
        final int position = parsableByteArray.position;
        final byte[] array = new byte[a.length];
        parsableByteArray.readBytes(array, 0, a.length);
        parsableByteArray.setPosition(position);
        return Arrays.equals(array, a);
    }

    @Override
    public final long getDurationUs(final ParsableByteArray parsableByteArray) {
        final byte[] data = parsableByteArray.data;
        // A one-byte packet passes 0 as the second byte.
        return this.sampleRate * AccessPolicy.packetSampleCount(data[0], (data.length > 1) ? data[1] : (byte) 0) / 1000000L;
    }

    @Override
    public final boolean readHeaders(final ParsableByteArray otherData, final long n, final ActivityCallback callback) throws ParserException {
        if (matchesMagic(otherData, OpusReader.OPUS_HEAD_MAGIC)) {
            // Copies only up to limit, so bytes past the valid data are not part of the header;
            // byte 9 supplies the channel count.
            final byte[] headerData = Arrays.copyOf(otherData.data, otherData.limit);
            final int n2 = headerData[9] & 0xFF;
            final ArrayList codecHeaders = AccessPolicy.extractCodecHeaders(headerData);
            // When a format already exists, a repeated head packet leaves it unchanged and still
            // returns true.
            if (callback.format == null) {
                final FormatBuilder builder = new FormatBuilder();
                builder.containerMimeType = MimeTypes.of("audio/ogg");
                builder.sampleMimeType = MimeTypes.of("audio/opus");
                builder.channelCount = n2;
                builder.sampleRate = 48000;
                builder.initializationData = codecHeaders;
                callback.format = new Format(builder);
                return true;
            }
        } else {
            if (!matchesMagic(otherData, OpusReader.OPUS_TAGS_MAGIC)) {
                Objects.requireNonNull(callback.format);
                return false;
            }
            // A tags packet requires the format built from the head packet, so it cannot arrive
            // first.
            Objects.requireNonNull(callback.format);
            if (this.commentsParsed) {
                return true;
            }
            this.commentsParsed = true;
            // Skips the 8-byte tags magic before reading the comment header.
            otherData.skipBytes(8);
            final CommentMetadata comments = StringUtils.parseComments(ByteStrings.wrap(StringUtils.readCommentHeader(otherData, false, false).comments));
            if (comments == null) {
                return true;
            }
            // The format is rebuilt rather than edited, and the existing metadata is passed to
            // toMetadata.
            final FormatBuilder builder = ((Format) callback.format).buildUpon();
            builder.metadata = comments.toMetadata(((Format) callback.format).metadata);
            callback.format = new Format(builder);
            return true;
        }
        return true;
    }

    @Override
    public final void resetState(final boolean b) {
        super.resetState(b);
        if (b) {
            this.commentsParsed = false;
        }
    }
}
