package unnamed;

public class RequestTimeout {
}
