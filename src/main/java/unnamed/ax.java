package unnamed;

public class ax {
}
