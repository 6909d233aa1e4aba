package unnamed;

public class MessageBuilderBase {
}
