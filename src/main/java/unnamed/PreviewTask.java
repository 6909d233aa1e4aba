package unnamed;

public class PreviewTask {
}
