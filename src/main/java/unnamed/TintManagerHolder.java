package unnamed;

public class TintManagerHolder {
}
