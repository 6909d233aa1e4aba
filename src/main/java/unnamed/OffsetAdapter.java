package unnamed;

public class OffsetAdapter {
}
