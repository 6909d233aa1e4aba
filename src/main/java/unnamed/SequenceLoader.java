package unnamed;

public class SequenceLoader {
}
