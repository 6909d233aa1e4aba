package unnamed;

public class TypefaceResult {
}
