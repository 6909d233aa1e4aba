/*
 * Frame tagged "PRIV" that pairs an owner string with raw private bytes; equality and hashing
 * cover both fields by content.
 */
package unnamed;

import java.util.Arrays;

public final class PrivFrame extends NamedSource {
    public final String owner;
    public final byte[] privateData;

    public PrivFrame(String owner, byte[] privateData) {
        super("PRIV");
        this.owner = owner;
        this.privateData = privateData;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && PrivFrame.class == obj.getClass()) {
                PrivFrame privFrame = (PrivFrame) obj;
                // owner must be non-null here; the byte arrays are compared element by element.
                if (this.owner.equals(privFrame.owner) && Arrays.equals(this.privateData, privFrame.privateData)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Arrays.hashCode(this.privateData) + PrefsUtil.combineHash(this.owner, 527, 31);
    }

    public final String toString() {
        // Prints only the owner and leaves out the private bytes.
        return this.name + ": owner=" + this.owner;
    }
}
