package unnamed;

public class BaseKey {
}
