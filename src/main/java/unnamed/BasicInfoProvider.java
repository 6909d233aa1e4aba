package unnamed;

public class BasicInfoProvider {
}
