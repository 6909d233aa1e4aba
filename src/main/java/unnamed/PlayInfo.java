package unnamed;

public class PlayInfo {
}
