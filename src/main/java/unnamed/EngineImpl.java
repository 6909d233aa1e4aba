package unnamed;

public class EngineImpl {
}
