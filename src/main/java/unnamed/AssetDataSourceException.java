package unnamed;

public class AssetDataSourceException {
}
