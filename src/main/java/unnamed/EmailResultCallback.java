package unnamed;

public class EmailResultCallback {
}
