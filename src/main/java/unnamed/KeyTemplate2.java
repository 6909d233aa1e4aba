package unnamed;

/** One key of a keyset (Tink Keyset.Key): its data, status, id and output prefix type. */
public final class KeyTemplate2 extends ItemHolder {
    private KeyDataMessage keyData_;
    private int status_;
    private int keyId_;
    private int outputPrefixType_;

    public KeyDataMessage getTemplate() {
        return keyData_;
    }

    public KeyStatusType getStatus() {
        return KeyStatusType.values()[status_];
    }

    public int getId() {
        return keyId_;
    }

    public OutputPrefixType getOutputPrefixType() {
        return OutputPrefixType.values()[outputPrefixType_];
    }

    @Override
    public Object dynamicMethod(int method) {
        if (method == 3) return new ProtoRawMessage(BaseProtoMessage.getDefaultInstance(getClass()), "", new Object[]{"keyData_", "status_", "keyId_", "outputPrefixType_"});
        return super.dynamicMethod(method);
    }
}
