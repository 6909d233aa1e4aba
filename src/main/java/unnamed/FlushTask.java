package unnamed;

public class FlushTask {
}
