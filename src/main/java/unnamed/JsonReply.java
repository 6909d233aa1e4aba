package unnamed;

public class JsonReply {
}
