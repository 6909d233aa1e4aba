/*
 * A mutable holder for index, url and startTimeUs, with url typed as Object although the
 * constructor takes a URL.
 */
package unnamed;

import java.net.URL;

public final class UrlChunk {
    public int index;
    public Object url;
    public long startTimeUs;

    public UrlChunk(int index, URL url, long startTimeUs) {
        this.index = index;
        this.url = url;
        this.startTimeUs = startTimeUs;
    }

    public UrlChunk() {}
}
