package unnamed;

public class RenderFactoryBuilder {
}
