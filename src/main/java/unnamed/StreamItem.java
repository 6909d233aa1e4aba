/*
 * Holds one stream entry in final fields: a key, exactly one of two URIs, timing, size and rank
 * values, tags, video, audio and text track collections, display strings and two flags. All values
 * are set once in the constructor, which checks the URI rule before assigning anything. equals and
 * hashCode both use the same twenty fields, so equal items also hash equally and work together as
 * map keys or set members.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class StreamItem {
    /**
     * Exactly one of uri and altUri is non-null, so callers must check which one is set before
     * use.
     */
    public final Uri altUri;
    public final ByteStrings audioTracks;
    public final long durationMs;
    public final long endMs;
    public final boolean flagged;
    public final String key;
    public final String label;
    public final boolean live;
    public final long lengthMs;
    public final long offsetMs;
    public final long rank;
    public final long sizeBytes;
    public final long startMs;
    public final String subtitle;
    /**
     * tags keeps the list as passed in, with no ByteStrings call, so later changes to the caller's
     * list show through this field and through equals and hashCode.
     */
    public final List tags;
    public final String title;
    public final ClockSource textTracks;
    public final long updatedMs;
    public final Uri uri;
    public final ByteStrings videoTracks;

    public StreamItem(String str, Uri uri, Uri uri2, long j, long j2, long j3, long j4, ArrayList list, boolean z, long j5, long j6, ArrayList list2, ArrayList list3, ArrayList list4, boolean z2, String str2, String str3, long j7, long j8, String str4) {
        // exactly one of the two URIs must be set
        AccessPolicy.require((uri == null || uri2 == null) && !(uri == null && uri2 == null));
        this.key = str;
        this.uri = uri;
        this.altUri = uri2;
        this.startMs = j;
        this.endMs = j2;
        this.durationMs = j3;
        this.updatedMs = j4;
        this.tags = list;
        this.flagged = z;
        this.sizeBytes = j5;
        this.rank = j6;
        this.videoTracks = ByteStrings.copyOf(list2);
        this.audioTracks = ByteStrings.copyOf(list3);
        // Text tracks go through ByteStrings.copyWithPool with a new ObjectPool, while the video
        // and audio lists use plain copyOf.
        this.textTracks = ByteStrings.copyWithPool(new ObjectPool(21), list4);
        this.live = z2;
        this.title = str2;
        this.subtitle = str3;
        this.offsetMs = j7;
        this.lengthMs = j8;
        this.label = str4;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true at once, and null or a non-StreamItem returns false;
        // otherwise the primitives are compared with != first and the objects with Objects.equals,
        // which counts two nulls as equal.
        if (this != obj) {
            if (obj instanceof StreamItem) {
                StreamItem streamItem = (StreamItem) obj;
                if (this.startMs != streamItem.startMs || this.endMs != streamItem.endMs || this.durationMs != streamItem.durationMs || this.updatedMs != streamItem.updatedMs || this.flagged != streamItem.flagged || this.sizeBytes != streamItem.sizeBytes || this.rank != streamItem.rank || this.live != streamItem.live || this.offsetMs != streamItem.offsetMs || this.lengthMs != streamItem.lengthMs || !Objects.equals(this.key, streamItem.key) || !Objects.equals(this.uri, streamItem.uri) || !Objects.equals(this.altUri, streamItem.altUri) || !Objects.equals(this.tags, streamItem.tags) || !Objects.equals(this.videoTracks, streamItem.videoTracks) || !Objects.equals(this.audioTracks, streamItem.audioTracks) || !Objects.equals(this.textTracks, streamItem.textTracks) || !Objects.equals(this.title, streamItem.title) || !Objects.equals(this.subtitle, streamItem.subtitle) || !Objects.equals(this.label, streamItem.label)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same twenty fields that equals compares, boxing the primitives, so equal
        // items always get equal hashes.
        return Objects.hash(this.key, this.uri, this.altUri, Long.valueOf(this.startMs), Long.valueOf(this.endMs), Long.valueOf(this.durationMs), Long.valueOf(this.updatedMs), this.tags, Boolean.valueOf(this.flagged), Long.valueOf(this.sizeBytes), Long.valueOf(this.rank), this.videoTracks, this.audioTracks, this.textTracks, Boolean.valueOf(this.live), this.title, this.subtitle, Long.valueOf(this.offsetMs), Long.valueOf(this.lengthMs), this.label);
    }
}
