package unnamed;

public class DownloadSizeTask {
}
