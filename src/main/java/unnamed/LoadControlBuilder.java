package unnamed;

public class LoadControlBuilder {
}
