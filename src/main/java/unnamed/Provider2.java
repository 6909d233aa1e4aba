package unnamed;

public interface Provider2 {
}
