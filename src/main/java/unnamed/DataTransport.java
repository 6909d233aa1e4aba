package unnamed;

public class DataTransport {
}
