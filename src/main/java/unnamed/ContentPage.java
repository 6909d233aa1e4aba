package unnamed;

public class ContentPage { // TODO kind: implemented and constructed
}
