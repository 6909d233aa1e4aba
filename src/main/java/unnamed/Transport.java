package unnamed;

public class Transport {
}
