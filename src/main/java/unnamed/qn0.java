package unnamed;

public class qn0 {
}
