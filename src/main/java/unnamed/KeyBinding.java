package unnamed;

public class KeyBinding {
}
