package unnamed;

public class ChangeInfo {
}
