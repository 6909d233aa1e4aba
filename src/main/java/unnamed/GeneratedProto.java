package unnamed;

public class GeneratedProto {
}
