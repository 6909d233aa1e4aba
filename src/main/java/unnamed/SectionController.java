package unnamed;

public class SectionController {
}
