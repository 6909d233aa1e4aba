package unnamed;

public class AuxEffect {
}
