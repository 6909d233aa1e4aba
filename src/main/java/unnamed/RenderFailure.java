package unnamed;

public class RenderFailure {
}
