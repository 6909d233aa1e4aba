package unnamed;

public final class TimeValue {

    /**
     * Not set; the two constructors differ only in argument order.
     */
    public static final TimeValue UNSET = new TimeValue(-9223372036854775807L, false);

    public final boolean isSet;
    public final long timeUs;
    /** The same two values as a download copy reads them: ready (isSet) and its size (timeUs). */
    public final boolean ready;
    public final long sizeBytes;


    public TimeValue(boolean isSet, long timeUs) {
        this.isSet = isSet;
        this.timeUs = timeUs;
        this.ready = isSet;
        this.sizeBytes = timeUs;
    }

    public TimeValue(long timeUs, boolean isSet) {
        this.timeUs = timeUs;
        this.isSet = isSet;
        this.ready = isSet;
        this.sizeBytes = timeUs;
    }
}
