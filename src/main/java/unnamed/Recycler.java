package unnamed;

public class Recycler {
}
