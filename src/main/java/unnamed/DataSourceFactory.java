package unnamed;

public class DataSourceFactory {
}
