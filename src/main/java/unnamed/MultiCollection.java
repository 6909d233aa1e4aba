package unnamed;

public class MultiCollection {
}
