package unnamed;

public class SampleInput {
}
