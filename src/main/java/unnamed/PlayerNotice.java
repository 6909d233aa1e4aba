package unnamed;

public class PlayerNotice {
}
