package unnamed;

public class FourKClickListener {
}
