package unnamed;

public class FocusBorderListener {
}
