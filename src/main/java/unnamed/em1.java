package unnamed;

public interface em1 {
}
