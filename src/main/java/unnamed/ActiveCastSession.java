package unnamed;

public class ActiveCastSession {
}
