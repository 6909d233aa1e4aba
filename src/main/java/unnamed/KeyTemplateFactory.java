package unnamed;

/**
 * One name for two holders: a serialized key (type URL, value, material kind, output prefix
 * type and id requirement) and the analytics' tracker of the player's period queue (the queue
 * in keyBytes, its first and last periods, the current period id and the timeline it is bound to).
 */
public final class KeyTemplateFactory {
    public Object typeUrl;
    public Object serializedValue;
    public Object keyMaterialType;
    public Object outputPrefix;
    public Object idRequirement;

    public Object keyBytes;
    public Object firstPeriodId;
    public Object lastPeriodId;
    public Object periodId;
    public Object period;
    public Object timeline;

    public static KeyTemplateFactory create(String typeUrl, Object value, Object keyMaterialType, OutputPrefixType outputPrefix, Integer idRequirement) {
        if (outputPrefix == OutputPrefixType.RAW ? idRequirement != null : idRequirement == null) {
            throw new IllegalArgumentException("idRequirement must be set exactly when the output prefix is not RAW");
        }
        KeyTemplateFactory key = new KeyTemplateFactory();
        key.typeUrl = typeUrl;
        key.serializedValue = value instanceof ProtoBytes ? value : new ProtoBytes(((ByteSequence) value).toByteArray());
        key.keyMaterialType = keyMaterialType;
        key.outputPrefix = outputPrefix;
        key.idRequirement = idRequirement;
        return key;
    }

    /** The queued period the player is playing: the head of the queue, else the playing one. */
    public static MediaPeriodId createPeriodId(MediaPlayerControl player, ByteStrings queue, MediaPeriodId playing, Period period) {
        return queue.isEmpty() ? playing : (MediaPeriodId) queue.get(0);
    }

    public void bindTrackSelector(Timeline timeline) {
        this.timeline = timeline;
    }
}
