package unnamed;

public class PlayerMessage2 {
}
