package unnamed;

public class InsetsBuilderLegacy {
}
