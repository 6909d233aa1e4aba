package unnamed;

public class CardFocusListener {
}
