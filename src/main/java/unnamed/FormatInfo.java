package unnamed;

public class FormatInfo {
}
