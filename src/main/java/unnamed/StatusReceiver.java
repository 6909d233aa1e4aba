package unnamed;

public class StatusReceiver {
}
