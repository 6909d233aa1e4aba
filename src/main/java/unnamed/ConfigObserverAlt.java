package unnamed;

public interface ConfigObserverAlt {
}
