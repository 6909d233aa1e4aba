package unnamed;

public class z8 {
}
