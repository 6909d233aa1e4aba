package unnamed;

/** Describes a request made to a result source. */
public final class RequestInfo {
}
