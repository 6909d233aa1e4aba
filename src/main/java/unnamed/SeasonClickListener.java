package unnamed;

public class SeasonClickListener {
}
