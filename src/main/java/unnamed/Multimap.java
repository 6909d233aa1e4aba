package unnamed;

public interface Multimap {
}
