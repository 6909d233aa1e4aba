package unnamed;

public class BitGrid {
}
