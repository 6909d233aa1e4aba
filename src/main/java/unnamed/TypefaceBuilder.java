package unnamed;

public class TypefaceBuilder {
}
