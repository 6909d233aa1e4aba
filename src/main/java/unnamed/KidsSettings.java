package unnamed;

public class KidsSettings {
}
