package unnamed;

public class FetchJob {
}
