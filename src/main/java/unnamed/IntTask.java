package unnamed;

public class IntTask {
}
