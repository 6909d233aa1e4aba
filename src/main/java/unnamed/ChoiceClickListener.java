package unnamed;

public class ChoiceClickListener {
}
