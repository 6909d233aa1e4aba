package unnamed;

public class BaseConstants {
}
