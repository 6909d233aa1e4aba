package unnamed;

public class ClientComponents {
}
