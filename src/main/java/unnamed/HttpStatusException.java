package unnamed;

public class HttpStatusException {
}
