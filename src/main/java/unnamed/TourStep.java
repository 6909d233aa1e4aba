package unnamed;

public class TourStep {
}
