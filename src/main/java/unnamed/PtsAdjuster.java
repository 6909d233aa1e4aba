package unnamed;

public class PtsAdjuster {
}
