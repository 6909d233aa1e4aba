package unnamed;

public class RegularByteStrings {
}
