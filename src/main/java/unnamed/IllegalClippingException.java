package unnamed;

public class IllegalClippingException {
}
