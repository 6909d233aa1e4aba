package unnamed;

public class GeneratedMessageBase {
}
