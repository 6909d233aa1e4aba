package unnamed;

public class CardLongClickListener {
}
