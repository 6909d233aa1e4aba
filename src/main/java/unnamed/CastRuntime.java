package unnamed;

public class CastRuntime {
}
