package unnamed;

public class z6 {
}
