package unnamed;

public class JsonMemberMap {
}
