package unnamed;

public class EmptyMessageBuilder {
}
