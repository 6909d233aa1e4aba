package unnamed;

public class SampleTable {
}
