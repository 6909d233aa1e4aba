package unnamed;

public class PageSettings {
}
