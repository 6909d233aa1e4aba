package unnamed;

public class KeyAssembler {
}
