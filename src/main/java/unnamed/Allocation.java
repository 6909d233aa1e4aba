package unnamed;

public class Allocation {
}
