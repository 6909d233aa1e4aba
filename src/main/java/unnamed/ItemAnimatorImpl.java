package unnamed;

import java.util.ArrayList;

/**
 * Fades removed items out, slides moved items, cross-fades changed items and fades added items
 * in. pendingX hold what the next run starts; the *Animations lists hold the batches started,
 * and p, r and o the holders whose move, change and add animations run.
 */
public class ItemAnimatorImpl extends ItemAnimator {
    public long duration = 120L;
    public long moveDelay = 250L;
    public long changeDelay = 250L;
    public long c = 120L;
    public final ArrayList pendingRemovals = new ArrayList();
    public final ArrayList pendingMoves = new ArrayList();
    public final ArrayList pendingChanges = new ArrayList();
    public final ArrayList pendingAdditions = new ArrayList();
    public final ArrayList additionAnimations = new ArrayList();
    public final ArrayList moveAnimations = new ArrayList();
    public final ArrayList changeAnimations = new ArrayList();
    public final ArrayList removalAnimations = new ArrayList();
    public final ArrayList p = new ArrayList();
    public final ArrayList r = new ArrayList();
    public final ArrayList o = new ArrayList();
}
