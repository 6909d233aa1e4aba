/*
 * Static wrapper that points a MediaMetadataRetriever at a caller-supplied MediaDataSource.
 */
package unnamed;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;

public abstract class MetadataRetrieverHelper {
	public static void setDataSource(MediaMetadataRetriever retriever, MediaDataSource dataSource) {
		retriever.setDataSource(dataSource);
	}
}
