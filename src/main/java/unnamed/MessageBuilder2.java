package unnamed;

public class MessageBuilder2 {
}
