package unnamed;

public class KindedCall {
}
