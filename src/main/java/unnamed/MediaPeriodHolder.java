package unnamed;

public class MediaPeriodHolder {
}
