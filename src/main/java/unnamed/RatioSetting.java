package unnamed;

public class RatioSetting {
}
