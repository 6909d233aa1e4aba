package unnamed;

/** Field numbers of the crypto kit's config message. */
public final class ConfigFields {
    private ConfigFields() {}

    public static final int CONFIG_NAME_FIELD_NUMBER = 1;
}
