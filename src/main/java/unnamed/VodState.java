package unnamed;

public class VodState {
}
