package unnamed;

public class ActionListener {
}
