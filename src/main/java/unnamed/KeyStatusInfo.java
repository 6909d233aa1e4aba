/*
 * Immutable value holding a key's status, numeric id, type and prefix, with equality, hashing and
 * a readable form over all four fields.
 */
package unnamed;

import java.util.Objects;

public final class KeyStatusInfo {
    public final KeyStatusType status;
    public final int keyId;
    public final String keyType;
    public final String keyPrefix;

    public KeyStatusInfo(KeyStatusType status, int keyId, String keyType, String keyPrefix) {
        this.status = status;
        this.keyId = keyId;
        this.keyType = keyType;
        this.keyPrefix = keyPrefix;
    }

    @Override
    public final boolean equals(Object obj) {
        // Once status and keyId match, the strings are compared with equals, so a null keyType or
        // keyPrefix on this object throws NullPointerException, while a null on obj only makes the
        // result false.
        if (obj instanceof KeyStatusInfo) {
            KeyStatusInfo info = (KeyStatusInfo) obj;
            return this.status == info.status
                && this.keyId == info.keyId
                && this.keyType.equals(info.keyType)
                && this.keyPrefix.equals(info.keyPrefix);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects get equal hashes;
        // Objects.hash also accepts nulls.
        return Objects.hash(this.status, Integer.valueOf(keyId), this.keyType, this.keyPrefix);
    }

    @Override
    public final String toString() {
        return "(status=" + this.status + ", keyId=" + this.keyId + ", keyType='" + this.keyType + "', keyPrefix='" + this.keyPrefix + "')";
    }
}
