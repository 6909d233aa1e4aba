package unnamed;

public class RequestOwner {
}
