package unnamed;

public class KeyMaterialKind {
}
