package unnamed;

public class tp1 {
}
