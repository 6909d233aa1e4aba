package unnamed;

public class CardClickListener {
}
