package unnamed;

public class NetworkException {
}
