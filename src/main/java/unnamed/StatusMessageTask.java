package unnamed;

public class StatusMessageTask {
}
