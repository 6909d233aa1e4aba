package unnamed;

public class MultiMapStorage {
}
