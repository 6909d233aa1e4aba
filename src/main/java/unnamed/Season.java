package unnamed;

public class Season {
}
