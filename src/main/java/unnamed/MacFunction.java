package unnamed;

public class MacFunction {
}
