package unnamed;

public class Activation {
}
