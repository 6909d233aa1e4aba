package unnamed;

public class GaloisField {
}
