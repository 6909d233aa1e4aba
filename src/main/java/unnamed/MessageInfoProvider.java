package unnamed;

public class MessageInfoProvider {
}
