package unnamed;

public class CompositeInfoProvider {
}
