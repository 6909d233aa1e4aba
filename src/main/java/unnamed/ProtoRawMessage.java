package unnamed;

/** A message's info: its default instance, the info string (its first char holds the flags) and the objects. */
public final class ProtoRawMessage {
    public final ProtoMessage descriptor;
    public final Object[] objects;
    public final int flags;

    public ProtoRawMessage(ProtoMessage defaultInstance, String info, Object[] objects) {
        this.descriptor = defaultInstance;
        this.objects = objects;
        this.flags = info.isEmpty() ? 0 : info.charAt(0);
    }
}
