package unnamed;

public class SpinnerRowClickListener {
}
