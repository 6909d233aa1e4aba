package unnamed;

public class OutputPrefixType {
}
