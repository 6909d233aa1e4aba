package unnamed;

public class PlayClickListener {
}
