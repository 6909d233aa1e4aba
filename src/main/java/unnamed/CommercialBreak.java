package unnamed;

public class CommercialBreak {
}
