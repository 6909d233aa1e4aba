package unnamed;

public class EncoderSet {
}
