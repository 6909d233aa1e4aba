package unnamed;

public class CastRecord {
}
