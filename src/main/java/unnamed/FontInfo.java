package unnamed;

import android.net.Uri;

/** One font file a font provider returned: its content uri, or a non-zero result code. */
public final class FontInfo {
    public final Uri uri;
    public final int resultCode;

    public FontInfo(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
