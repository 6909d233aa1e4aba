/*
 * Identifies a channel by an id plus a major and minor number. Equality always compares id and
 * minor, and compares major only when both keys have a non-negative one, so a negative major acts
 * as a wildcard: ("a", -1, 3) equals ("a", 5, 3), but ("a", 4, 3) does not equal ("a", 5, 3).
 */
package unnamed;

import android.text.TextUtils;

import java.util.Objects;

public class ChannelKey {
    public final String id;
    public final int major;
    public final int minor;

    public ChannelKey(String id, int major, int minor) {
        this.id = id;
        this.major = major;
        this.minor = minor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelKey)) {
            return false;
        }
        ChannelKey channelKey = (ChannelKey) obj;
        int otherMinor = channelKey.minor;
        String otherId = channelKey.id;
        int otherMajor = channelKey.major;
        int ownMinor = this.minor;
        String ownId = this.id;
        int ownMajor = this.major;
        // Majors are only compared when both are set
        if (ownMajor >= 0 && otherMajor >= 0) {
            return TextUtils.equals(ownId, otherId) && ownMajor == otherMajor && ownMinor == otherMinor;
        }
        boolean equals = TextUtils.equals(ownId, otherId);
        return equals && ownMinor == otherMinor;
    }

    @Override
    public final int hashCode() {
        // The major is left out of the hash so that keys equal through a wildcard major still hash
        // to the same value.
        Integer valueOf = Integer.valueOf(this.minor);
        return Objects.hash(this.id, valueOf);
    }
}
