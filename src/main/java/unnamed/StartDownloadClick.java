package unnamed;

public class StartDownloadClick {
}
