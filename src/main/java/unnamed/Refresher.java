package unnamed;

public class Refresher {
}
