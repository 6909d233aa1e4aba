package unnamed;

public class ListenerNotifyTask {
}
