package unnamed;

public class DownloadMenuListener {
}
