package unnamed;

public class ThreadHandler {
}
