package unnamed;

public class KeyListener {
}
