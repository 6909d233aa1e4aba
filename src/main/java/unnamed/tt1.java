package unnamed;

public class tt1 {
}
