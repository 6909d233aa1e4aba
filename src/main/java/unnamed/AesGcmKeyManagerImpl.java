package unnamed;

/** An AES-GCM key: its 16- or 32-byte secret and the id it must have (null for none). */
public class AesGcmKeyManagerImpl extends AccessPolicy {
    public final SecretData secret;
    public final Integer idRequirement;

    public AesGcmKeyManagerImpl(SecretData secret, Integer idRequirement) {
        this.secret = secret;
        this.idRequirement = idRequirement;
    }
}
