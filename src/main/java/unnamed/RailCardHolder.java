package unnamed;

public class RailCardHolder {
}
