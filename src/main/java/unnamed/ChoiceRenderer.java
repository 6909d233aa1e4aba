package unnamed;

public class ChoiceRenderer {
}
