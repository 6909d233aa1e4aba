package unnamed;

public interface ValueProvider {
}
