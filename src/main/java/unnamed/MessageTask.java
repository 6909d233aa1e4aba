package unnamed;

public class MessageTask {
}
