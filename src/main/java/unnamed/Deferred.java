package unnamed;

public class Deferred {
}
