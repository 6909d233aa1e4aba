package unnamed;

public class StreamApi {
}
