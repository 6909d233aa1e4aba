package unnamed;

public class MappedChoiceCallback {
}
