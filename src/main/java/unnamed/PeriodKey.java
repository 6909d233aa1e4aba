package unnamed;

import java.util.Objects;

/** Identifies a period of the player's timeline (media3 MediaPeriodId): its uid and, for an ad, the ad group. */
public final class PeriodKey {
    public final Object uid;
    public final int adGroupIndex;
    public final long windowSequenceNumber;

    public PeriodKey(Object uid, long windowSequenceNumber) {
        this.uid = uid;
        this.adGroupIndex = -1;
        this.windowSequenceNumber = windowSequenceNumber;
    }

    public final boolean isAd() {
        return adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PeriodKey)) {
            return false;
        }
        PeriodKey other = (PeriodKey) obj;
        return Objects.equals(uid, other.uid) && adGroupIndex == other.adGroupIndex && windowSequenceNumber == other.windowSequenceNumber;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, adGroupIndex, windowSequenceNumber);
    }
}
