package unnamed;

public class ApplicationClient {
}
