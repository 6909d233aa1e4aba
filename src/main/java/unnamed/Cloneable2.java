package unnamed;

public interface Cloneable2 {
}
