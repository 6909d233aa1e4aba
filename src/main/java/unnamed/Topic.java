package unnamed;

public class Topic {
}
