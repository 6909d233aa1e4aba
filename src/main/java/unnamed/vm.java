package unnamed;

public class vm {
}
