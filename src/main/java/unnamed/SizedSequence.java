package unnamed;

public class SizedSequence {
}
