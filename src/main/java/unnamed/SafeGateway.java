package unnamed;

public class SafeGateway {
}
