package unnamed;

public class ActivityHolder { // TODO kind: implemented and constructed
}
