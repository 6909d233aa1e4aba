package unnamed;

public class KeyIdentifier {
}
