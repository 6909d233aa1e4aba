package unnamed;

public class AbstractEntry {
}
