package unnamed;

public class SeriesAction {
}
