package unnamed;

public class KeyListener2 {
}
