package unnamed;

/** An elementary stream of a transport stream (media3 TsPayloadReader.EsInfo): type, language, descriptors. */
public final class StreamInfo {
    public final int streamType;
    public final String language;
    public final Object descriptors;
    public final byte[] descriptorBytes;

    public StreamInfo(int streamType, String language, Object descriptors, byte[] descriptorBytes) {
        this.streamType = streamType;
        this.language = language;
        this.descriptors = descriptors;
        this.descriptorBytes = descriptorBytes;
    }
}
