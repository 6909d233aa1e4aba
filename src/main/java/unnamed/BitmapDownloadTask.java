package unnamed;

public class BitmapDownloadTask {
}
