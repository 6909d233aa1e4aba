package unnamed;

import android.os.IInterface;

/** The flags service interface (com.google.android.gms.flags.IFlagProvider). */
public interface FlagProvider extends IInterface {
}
