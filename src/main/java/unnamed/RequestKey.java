package unnamed;

public class RequestKey {
}
