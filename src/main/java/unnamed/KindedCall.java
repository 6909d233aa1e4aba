package unnamed;

/** A remote call of the given kind on a client (18: read the consent checkbox). */
public final class KindedCall {
    public final int kind;
    public final ApiClient client;

    public KindedCall(int kind, ApiClient client) {
        this.kind = kind;
        this.client = client;
    }
}
