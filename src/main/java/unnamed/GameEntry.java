package unnamed;

public class GameEntry {
}
