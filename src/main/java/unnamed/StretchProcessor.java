package unnamed;

public interface StretchProcessor {
}
