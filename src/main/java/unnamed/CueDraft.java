package unnamed;

public class CueDraft {
}
