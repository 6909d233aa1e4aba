package unnamed;

public class SeriesRule {
}
