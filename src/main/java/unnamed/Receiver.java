package unnamed;

public class Receiver {
}
