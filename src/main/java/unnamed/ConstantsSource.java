package unnamed;

public class ConstantsSource {
}
