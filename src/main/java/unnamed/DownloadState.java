package unnamed;

public class DownloadState {
}
