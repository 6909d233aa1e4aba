package unnamed;

public class FileHolder {
}
