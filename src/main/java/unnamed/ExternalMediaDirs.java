/*
 * Static wrapper returning Context.getExternalMediaDirs, one directory per storage volume.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public abstract class ExternalMediaDirs {
	public static File[] getExternalMediaDirs(Context context) {
		return context.getExternalMediaDirs();
	}
}
