package unnamed;

public class AppLifecycleOwner {
}
