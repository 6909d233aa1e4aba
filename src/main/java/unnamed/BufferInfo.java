package unnamed;

/** When a decoded video frame should be released: how early it is (us) and the release time (ns). */
public final class BufferInfo {
    public long offsetUs;
    public long releaseTimeNs;
}
