package unnamed;

public interface LoadCallback {
}
