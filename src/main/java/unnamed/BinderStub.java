package unnamed;

public class BinderStub {
}
