package unnamed;

public interface StreamCallback {
}
