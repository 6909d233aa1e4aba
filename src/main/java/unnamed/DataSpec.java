package unnamed;

import android.net.Uri;

/** The part of a resource a data source is asked to read: its uri, start and length (-1: to the end). */
public final class DataSpec {
    public final Uri uri;
    public final long position;
    public final long length;

    public DataSpec(Uri uri, long position, long length) {
        this.uri = uri;
        this.position = position;
        this.length = length;
    }
}
