package unnamed;

public class Allocator {
}
