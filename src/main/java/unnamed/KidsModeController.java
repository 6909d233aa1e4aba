package unnamed;

public class KidsModeController {
}
