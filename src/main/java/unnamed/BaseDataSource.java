package unnamed;

public class BaseDataSource {
}
