package unnamed;

public class AdultToggleListener {
}
