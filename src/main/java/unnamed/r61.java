package unnamed;

public class r61 {
}
