package unnamed;

public class LoadTask {
}
