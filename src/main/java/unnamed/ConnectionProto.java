package unnamed;

public class ConnectionProto {
}
