package unnamed;

public class PayloadBuilder {
}
