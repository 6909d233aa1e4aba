package unnamed;

public class FontFamilyResult {
}
