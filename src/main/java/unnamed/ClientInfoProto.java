package unnamed;

public class ClientInfoProto {
}
