package unnamed;

public class ProfileMessageBuilder {
}
