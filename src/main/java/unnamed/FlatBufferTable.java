package unnamed;

public class FlatBufferTable {
}
