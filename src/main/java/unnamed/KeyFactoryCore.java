package unnamed;

public class KeyFactoryCore {
}
