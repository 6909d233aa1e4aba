package unnamed;

public class BackgroundCall {
}
