package unnamed;

public class WebTransport {
}
