package unnamed;

public class KeyHandler { // TODO kind: implemented and constructed
}
