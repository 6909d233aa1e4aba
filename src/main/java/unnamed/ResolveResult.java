package unnamed;

public class ResolveResult {
}
