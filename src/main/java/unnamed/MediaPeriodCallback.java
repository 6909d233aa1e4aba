package unnamed;

public interface MediaPeriodCallback {
}
