package unnamed;

public class Guide {
}
