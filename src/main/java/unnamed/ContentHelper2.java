package unnamed;

public class ContentHelper2 {
}
