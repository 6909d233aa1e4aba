// Stands in for androidx.media3.exoplayer.hls.HlsMediaSource: an HLS source that plays nothing; it keeps its item.
package androidx.media3.exoplayer.hls;

import unnamed.DataSourceFactory;
import unnamed.LoadPolicyFactory;
import unnamed.MediaItem;
import unnamed.MediaItem2;
import unnamed.MediaPeriod;
import unnamed.PlaylistParserFactory;
import unnamed.Timeline;

public final class HlsMediaSource implements MediaItem {
    /** Builds HLS sources; b: the playlist parser factory, j: the load error policy. */
    public static final class Factory {
        public final DataSourceFactory dataSourceFactory;
        public PlaylistParserFactory b;
        public LoadPolicyFactory j;

        public Factory(DataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource a(MediaItem2 item) {
            return new HlsMediaSource(item);
        }
    }

    private MediaItem2 mediaItem;

    HlsMediaSource(MediaItem2 mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public Timeline getTimeline() {
        return null;
    }

    @Override
    public MediaItem2 getMediaItem2() {
        return mediaItem;
    }

    @Override
    public boolean isClippable() {
        return false;
    }

    @Override
    public void releasePeriod(MediaPeriod period) {
    }

    @Override
    public void applyMediaItem(MediaItem2 mediaItem) {
        this.mediaItem = mediaItem;
    }
}
