package unnamed;

public class RequestException {
}
