package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

/** Small static helpers shared by several callers (audio service, hash smearing, font lookup, retune budget). */
public final class FontProvider {
    public static AudioManager audioManager;

    /** Spreads hash bits so that power-of-two tables use the high bits too. */
    public static int mixHash(int hash) {
        return (int) (Integer.rotateLeft((int) (hash * -862048943L), 15) * 461845907L);
    }

    /** Queries the downloadable-font provider named by the request; there is none on this device. */
    public static FontFamilyResult query(Context context, MultiModeHandler request) throws PackageManager.NameNotFoundException {
        String authority = (String) request.primary;
        if (context.getPackageManager().resolveContentProvider(authority, 0) == null) {
            throw new PackageManager.NameNotFoundException("No package found for authority: " + authority);
        }
        return new FontFamilyResult(1, null);
    }

    /** At most three self-rescue retunes, a minute apart. */
    public static boolean allowRescue(int rescues, long now, long lastRescue) {
        return rescues < 3 && (lastRescue == 0 || now - lastRescue >= 60000L);
    }
}
