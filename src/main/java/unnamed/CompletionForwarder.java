package unnamed;

public class CompletionForwarder {
}
