package unnamed;

/** Assembles an HMAC key from its parameters, secret and id requirement. */
public final class KeyAssembler {
    public final int kind;
    public Object parameters;
    public Object secret;
    public Integer idRequirement;

    public KeyAssembler(int kind) {
        this.kind = kind;
    }

    public AccessPolicy build() {
        if (parameters == null || secret == null) throw new IllegalStateException("Cannot build without parameters and/or key material");
        return new ProviderPage(new ProviderChannel(secret, idRequirement), (PageSettings) parameters);
    }
}
