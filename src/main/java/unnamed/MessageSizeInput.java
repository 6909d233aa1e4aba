package unnamed;

public class MessageSizeInput {
}
