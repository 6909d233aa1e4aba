package unnamed;

public class ChoiceRowState {
}
