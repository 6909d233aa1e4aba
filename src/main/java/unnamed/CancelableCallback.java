package unnamed;

public interface CancelableCallback {
}
