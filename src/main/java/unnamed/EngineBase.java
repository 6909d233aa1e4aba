package unnamed;

public class EngineBase {
}
