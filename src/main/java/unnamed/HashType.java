package unnamed;

/** The hash of an HMAC key; value is its wire number. */
public enum HashType {
    UNKNOWN_HASH(0),
    SHA1(1),
    SHA224(5),
    SHA256(3),
    SHA384(2),
    SHA512(4);

    public final int value;

    HashType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
