package unnamed;

public class InitListener {
}
