package unnamed;

/** Key material: the secret and the id the key must have (null for none). */
public final class ProviderChannel extends Channel {
    public final Object secret;
    public final Integer idRequirement;

    public ProviderChannel(Object secret, Integer idRequirement) {
        this.secret = secret;
        this.idRequirement = idRequirement;
    }
}
