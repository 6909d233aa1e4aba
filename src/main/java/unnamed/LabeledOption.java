package unnamed;

public class LabeledOption {
}
