package unnamed;

/** How HTTP data sources connect: timeouts and whether redirects may change protocol. */
public final class HttpDataConfig {
    public boolean allowCrossProtocolRedirects;
    public int connectTimeoutMs = 8000;
    public int readTimeoutMs = 8000;
}
