package unnamed;

public class BooleanTask {
}
