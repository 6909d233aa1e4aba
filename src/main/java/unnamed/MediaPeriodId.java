package unnamed;

import java.util.Objects;

/** Names a period of a timeline by its uid (null before there is a timeline), and the window it is in (media3 MediaPeriodId). */
public final class MediaPeriodId {
    public final Object periodUid;
    public final long windowSequenceNumber;

    public MediaPeriodId(Object periodUid, long windowSequenceNumber) {
        this.periodUid = periodUid;
        this.windowSequenceNumber = windowSequenceNumber;
    }

    public MediaPeriodId withPeriodUid(Object newPeriodUid) {
        return Objects.equals(periodUid, newPeriodUid) ? this : new MediaPeriodId(newPeriodUid, windowSequenceNumber);
    }

    /** Whether the period is an ad; the engine plays no ads. */
    public boolean isAd() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MediaPeriodId && Objects.equals(periodUid, ((MediaPeriodId) obj).periodUid)
                && windowSequenceNumber == ((MediaPeriodId) obj).windowSequenceNumber;
    }

    @Override
    public int hashCode() {
        return Objects.hash(periodUid, windowSequenceNumber);
    }
}
