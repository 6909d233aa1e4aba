/*
 * Builds playback media sources, sending any request whose URI contains ".m3u8" to the HLS factory
 * and every other request to the progressive factory, including one with no local configuration.
 * Both factories share one data source factory, so both paths use the same redirect and timeout
 * settings. The configuration setters change nothing.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.media3.exoplayer.hls.HlsMediaSource;

/**
 * Picks the HLS media source for .m3u8 streams and delegates every other
 * stream to the default factory.
 */
public final class HlsAwareMediaSourceFactory implements MediaSourceFactory {

    public final ProgressiveMediaSourceFactory defaultFactory;
    public final HlsMediaSource.Factory hlsFactory;

    public HlsAwareMediaSourceFactory(Context context) {
        // Redirects across protocols are allowed, with an 8-second connect timeout and a 10-second
        // read timeout.
        HttpDataConfig httpFactory = new HttpDataConfig();
        httpFactory.allowCrossProtocolRedirects = true;
        httpFactory.connectTimeoutMs = 8_000;
        httpFactory.readTimeoutMs = 10_000;

        DataSourceFactory dataSourceFactory = new DataSourceFactory(context, httpFactory);

        HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
        factory.b = new PlaylistParserFactory(21);
        factory.j = new LoadPolicyFactory(10);
        hlsFactory = factory;

        defaultFactory = new ProgressiveMediaSourceFactory(dataSourceFactory, new ExtractorFactory());
    }

    @Override
    public final MediaItem build(MediaItem2 request) {
        LocalConfiguration item = request.localConfiguration;
        Uri uri = item != null ? item.uri : null;
        // This is a substring test on the whole URI, so a query value containing ".m3u8" also
        // picks HLS.
        if (uri != null && uri.toString().contains(".m3u8")) {
            return hlsFactory.a(request);
        }
        return defaultFactory.createMediaSource(request);
    }

    /**
     * Each setter returns this without storing its argument, so chained calls still work but have
     * no effect.
     */
    @Override
    public final MediaSourceFactory setEnabled(boolean enabled) {
        return this;
    }

    @Override
    public final MediaSourceFactory setSource(DrmProvider candidate) {
        return this;
    }

    @Override
    public final MediaSourceFactory setBufferSize(int size) {
        return this;
    }
}
