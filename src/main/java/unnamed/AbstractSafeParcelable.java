package unnamed;

public class AbstractSafeParcelable {
}
