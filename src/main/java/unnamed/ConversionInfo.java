package unnamed;

public class ConversionInfo {
}
