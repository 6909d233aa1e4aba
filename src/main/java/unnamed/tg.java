package unnamed;

public class tg {
}
