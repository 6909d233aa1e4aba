package unnamed;

/** A crypto engine. */
public abstract class EngineApi {
}
