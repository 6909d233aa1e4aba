package unnamed;

public class StateChangeProto {
}
