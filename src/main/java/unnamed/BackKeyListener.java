package unnamed;

public class BackKeyListener {
}
