package unnamed;

public class MessageLike {
}
