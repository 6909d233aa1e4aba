package unnamed;

public class KeyGridView {
}
