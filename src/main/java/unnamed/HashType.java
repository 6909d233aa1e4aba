package unnamed;

public class HashType {
}
