package unnamed;

public interface MediaPeriod {
}
