package unnamed;

public class SessionUploader {
}
