package unnamed;

/** The message info factory under the name ContentHelper gives it: getService(type) is the info of a message class. */
public interface MessageInfoProvider extends ServiceProvider2 {
}
