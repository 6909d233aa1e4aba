package unnamed;

public class CommercialBreak2 {
}
