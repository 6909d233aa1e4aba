package unnamed;

public class SectionBase {
}
