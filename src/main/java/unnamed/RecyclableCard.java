package unnamed;

public class RecyclableCard {
}
