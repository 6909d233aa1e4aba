package unnamed;

public class BaseProtoMessage {
}
