package unnamed;

public class HmacProvider {
}
