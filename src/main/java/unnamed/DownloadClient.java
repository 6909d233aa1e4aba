package unnamed;

public class DownloadClient {
}
