package unnamed;

public class ContentSection {
}
