package unnamed;

public class CountTask {
}
