package unnamed;

public interface MediaSourceFactory {
}
