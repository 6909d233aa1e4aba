package unnamed;

public class DownloadAction {
}
