package unnamed;

public class ReadySignal {
}
