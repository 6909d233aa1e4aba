package unnamed;

public class UpdateQueue {
}
