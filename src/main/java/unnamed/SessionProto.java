package unnamed;

public class SessionProto {
}
