package unnamed;

public class AbstractIdList {
}
