package unnamed;

public class IdList {
}
