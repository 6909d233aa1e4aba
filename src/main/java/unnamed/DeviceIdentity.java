package unnamed;

import android.os.Build;

import java.util.UUID;

/** The id this device sends when it enrols: derived from the build, so it stays the same across installs. */
public final class DeviceIdentity {
    private DeviceIdentity() {}

    public static String get() {
        String source = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE + "|" + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(source.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
    }
}
