/*
 * Overrides getPackageSignatures to fetch a package's info with the GET_SIGNATURES flag and return
 * its signatures; an unknown package name throws NameNotFoundException.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatureReader extends FieldInfo {
    public PackageSignatureReader(final int n) {
        super(n);
    }

    @Override
    public final Signature[] getPackageSignatures(final PackageManager packageManager, final String str) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(str, PackageManager.GET_SIGNATURES).signatures;
    }
}
