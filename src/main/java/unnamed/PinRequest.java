package unnamed;

public class PinRequest {
}
