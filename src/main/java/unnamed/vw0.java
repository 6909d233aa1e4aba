package unnamed;

public interface vw0 {
}
