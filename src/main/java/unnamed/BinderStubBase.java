package unnamed;

public class BinderStubBase {
}
