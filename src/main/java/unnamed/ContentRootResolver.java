/*
 * Maps a content URI of the form /<root-name>/<relative path> to a file inside a directory held in
 * rootsByName. resolve only reads that map.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class ContentRootResolver
{
    public final HashMap rootsByName;
    public final String authority;
    
    public ContentRootResolver(final String authority) {
        this.rootsByName = new HashMap();
        this.authority = authority;
    }
    
    public final File resolve(final Uri uri) {
        final String encodedPath = uri.getEncodedPath();
        // 47 is the code for '/'. The search starts at 1 to skip the leading slash, so
        // "/files/a%20b.txt" splits into root "files" and decoded path "a b.txt".
        final int index = encodedPath.indexOf(47, 1);
        final String decode = Uri.decode(encodedPath.substring(1, index));
        final String decode2 = Uri.decode(encodedPath.substring(index + 1));
        final File file = (File) this.rootsByName.get(decode);
        // An unknown root name returns null.
        if (file == null) {
            StringUtil.concat(uri, "Unable to find configured root for ");
            return null;
        }
        File canonicalFile = new File(file, decode2);
        try {
            // Canonicalizing resolves ".." segments and symbolic links before the containment
            // check. Without it, "files/../x" would pass as a path under the root.
            canonicalFile = canonicalFile.getCanonicalFile();
        }
        catch (final IOException ex) {
            StringUtil.concat(canonicalFile, "Failed to resolve canonical path for ");
            return null;
        }
        // The result must equal the root or start with the root plus '/'. The slash stops a root
        // "/data/a" from accepting "/data/ab"; any other result throws SecurityException.
        if (!FileProvider.removeTrailingSlash(canonicalFile.getPath()).startsWith(FileProvider.removeTrailingSlash(file.getPath()) + '/') && !FileProvider.removeTrailingSlash(canonicalFile.getPath()).equals(FileProvider.removeTrailingSlash(file.getPath()))) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }
        return canonicalFile;
    }
}
