package unnamed;

public class HmacKeyProto {
}
