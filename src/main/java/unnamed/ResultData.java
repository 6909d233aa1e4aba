package unnamed;

public class ResultData {
}
