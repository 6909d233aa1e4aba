package unnamed;

public class FontAttributes {
}
