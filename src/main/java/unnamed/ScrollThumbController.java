package unnamed;

public class ScrollThumbController {
}
