package unnamed;

/** The crypto engine of a key manager. */
public final class EngineImpl extends EngineApi {
}
