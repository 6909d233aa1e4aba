package unnamed;

public class LifecycleFragment {
}
