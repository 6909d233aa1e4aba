package unnamed;

public class AnimatorUpdateListener { // TODO kind: implemented and constructed
}
