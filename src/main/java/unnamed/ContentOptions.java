package unnamed;

public class ContentOptions {
}
