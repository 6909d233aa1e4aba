package unnamed;

public class BasePage {
}
