package unnamed;

public class PlayerMessageRequest {
}
