package unnamed;

public class EncodingException {
}
