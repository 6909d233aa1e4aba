package unnamed;

/** A record type of the transport log request; TypeAdapterRegistry keys its encoder by this class. */
public final class LogClientInfo {
}
