package unnamed;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/** Playlist resources that can stand in for each other (the variants of one rendition), by key. */
public final class ResourceGroup {
    public final Map<Object, Uri> uris = new LinkedHashMap<>();
}
