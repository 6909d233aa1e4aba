package unnamed;

public class TypeUrl {
}
