package unnamed;

public class AutoSizeConfig {
}
