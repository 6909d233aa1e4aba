package unnamed;

public class KidsChoiceCallback {
}
