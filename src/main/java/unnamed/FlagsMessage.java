package unnamed;

public class FlagsMessage {
}
