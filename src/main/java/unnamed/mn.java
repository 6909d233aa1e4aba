package unnamed;

public class mn {
}
