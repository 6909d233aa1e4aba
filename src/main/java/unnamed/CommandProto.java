package unnamed;

public class CommandProto {
}
