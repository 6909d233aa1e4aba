package unnamed;

public class HeaderBitBuffer {
}
