package unnamed;

public class MessageInfoFactory {
}
