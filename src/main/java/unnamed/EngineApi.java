package unnamed;

public class EngineApi {
}
