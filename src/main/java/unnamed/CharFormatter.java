package unnamed;

public class CharFormatter {
}
