package unnamed;

/** A section of the check-in's messages, as the player reads it (ConfigStore.config). */
public class ConfigObject {
    public final JsonObject json;

    public ConfigObject(JsonObject json) {
        this.json = json;
    }
}
