package unnamed;

public class Scorer {
}
