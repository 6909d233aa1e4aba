package unnamed;

public class DownloadStore {
}
