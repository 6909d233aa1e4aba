package unnamed;

public class SectionType {
}
