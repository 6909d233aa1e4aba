package unnamed;

public class StreamFetchTask {
}
