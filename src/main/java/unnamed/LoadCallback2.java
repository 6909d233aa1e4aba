package unnamed;

public interface LoadCallback2 {
}
