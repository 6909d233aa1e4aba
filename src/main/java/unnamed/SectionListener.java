package unnamed;

public interface SectionListener {
}
