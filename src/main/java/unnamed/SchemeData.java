/*
 * Holds one DRM scheme's UUID, license server URL, MIME type and init bytes, and moves them
 * through an Android Parcel. Equality compares every field, with byte contents compared element by
 * element.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

/** The initialization data of one DRM scheme (media3 DrmInitData.SchemeData). */
public final class SchemeData implements Parcelable {
    public static final Parcelable.Creator<SchemeData> CREATOR = new Parcelable.Creator<SchemeData>() {
        @Override
        public SchemeData createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so the most significant UUID bits are
            // read first. That matches the write order in writeToParcel, and both orders must
            // change together.
            return new SchemeData(new UUID(in.readLong(), in.readLong()), in.readString(), in.readString(), in.createByteArray());
        }

        @Override
        public SchemeData[] newArray(int size) {
            return new SchemeData[size];
        }
    };

    public final UUID uuid;
    public final String licenseServerUrl;
    public final String mimeType;
    public final byte[] data;

    public SchemeData(UUID uuid, String licenseServerUrl, String mimeType, byte[] data) {
        this.uuid = uuid;
        this.licenseServerUrl = licenseServerUrl;
        this.mimeType = mimeType;
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SchemeData)) {
            return false;
        }
        SchemeData other = (SchemeData) obj;
        // The strings may be null because Objects.equals is used for them. The data arrays are
        // equal when their bytes match, not only when they are the same array.
        return uuid.equals(other.uuid) && Objects.equals(licenseServerUrl, other.licenseServerUrl)
                && Objects.equals(mimeType, other.mimeType) && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        // The hash mixes the UUID, MIME type and data contents. It leaves out the license URL,
        // which keeps it consistent with equals because equal objects still hash alike.
        return (uuid.hashCode() * 31 + Objects.hashCode(mimeType)) * 31 + Arrays.hashCode(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The UUID is written as two longs, high half first, then the two strings and the byte
        // array. The creator above reads them back in exactly this order.
        dest.writeLong(uuid.getMostSignificantBits());
        dest.writeLong(uuid.getLeastSignificantBits());
        dest.writeString(licenseServerUrl);
        dest.writeString(mimeType);
        dest.writeByteArray(data);
    }
}
