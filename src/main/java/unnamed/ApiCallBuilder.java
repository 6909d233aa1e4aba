package unnamed;

/** Describes a call to run on an ApiClient: the remote call and its method key. */
public final class ApiCallBuilder {
    public KindedCall call;
    public int methodKey;

    public static ApiCallBuilder newBuilder() {
        return new ApiCallBuilder();
    }

    public final ApiCallBuilder build() {
        if (call == null) throw new IllegalArgumentException("execute parameter required");
        return this;
    }
}
