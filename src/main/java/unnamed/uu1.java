package unnamed;

public class uu1 {
}
