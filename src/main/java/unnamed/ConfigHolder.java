package unnamed;

/** Cast options: the receiver application to launch. */
public final class ConfigHolder {
    public final String receiverAppId;

    public ConfigHolder(String receiverAppId) {
        this.receiverAppId = receiverAppId;
    }
}
