package unnamed;

public class HeroItem {
}
