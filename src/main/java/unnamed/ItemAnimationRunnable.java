/*
 * Starts one batch of queued item animations on an ItemAnimatorImpl. Mode 0 runs moves and mode 1
 * runs changes, and any other mode fades items in. Each item's holder is recorded in one of the
 * animator's lists before its ViewPropertyAnimator starts, with a listener that gets the holder
 * and the animator. After the loop the batch list is emptied and then removed from the animator's
 * matching collection of batches.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class ItemAnimationRunnable implements Runnable {
    public final int mode;
    public final ItemAnimatorImpl itemAnimator;
    public final ArrayList pendingItems;

    public ItemAnimationRunnable(ItemAnimatorImpl itemAnimator, ArrayList items, int mode) {
        this.mode = mode;
        this.itemAnimator = itemAnimator;
        this.pendingItems = items;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        ArrayList items = this.pendingItems;
        int index = 0;
        ItemAnimatorImpl itemAnimator = this.itemAnimator;
        switch (mode) {
            case 0:
                int size = items.size();
                while (index < size) {
                    Object moveEntry = items.get(index);
                    index++;
                    GridMetrics moveInfo = (GridMetrics) moveEntry;
                    BaseViewHolder wrappedHolder = moveInfo.source;
                    int fromX = moveInfo.offsetX;
                    int fromY = moveInfo.offsetY;
                    int toX = moveInfo.width;
                    int toY = moveInfo.height;
                    // Called only for its side effect: a null itemAnimator throws a
                    // NullPointerException here.
                    itemAnimator.getClass();
                    View view = wrappedHolder.itemView;
                    int deltaX = toX - fromX;
                    int deltaY = toY - fromY;
                    // A translation is animated back to 0 only along an axis with a nonzero delta.
                    // For example, fromX 10 and toX 40 give deltaX 30, so translationX animates to
                    // 0, while an equal fromY and toY leave Y untouched.
                    if (deltaX != 0) {
                        view.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0f);
                    }
                    ViewPropertyAnimator animate = view.animate();
                    itemAnimator.p.add(wrappedHolder);
                    // The move duration comes from moveDelay. The deltas and animator are passed
                    // to the listener along with the holder.
                    animate.setDuration(itemAnimator.moveDelay).setListener(new ItemMoveAnimatorListener(itemAnimator, wrappedHolder, deltaX, view, deltaY, animate)).start();
                }
                items.clear();
                itemAnimator.moveAnimations.remove(items);
                return;
            case 1:
                int changeCount = items.size();
                while (index < changeCount) {
                    Object changeEntry = items.get(index);
                    index++;
                    ChangeInfo changeInfo = (ChangeInfo) changeEntry;
                    ArrayList running = itemAnimator.r;
                    long changeDuration = itemAnimator.changeDelay;
                    BaseViewHolder oldHolder = changeInfo.oldHolder;
                    View oldView = oldHolder == null ? null : oldHolder.itemView;
                    BaseViewHolder newHolder = changeInfo.newHolder;
                    View newView = newHolder != null ? newHolder.itemView : null;
                    // The old view slides by the target-minus-source offset while fading to 0. The
                    // new view is animated from wherever it sits back to zero translation and full
                    // opacity. The last listener argument, 0 or 1, tells the listener which of the
                    // two it is handling.
                    if (oldView != null) {
                        ViewPropertyAnimator duration = oldView.animate().setDuration(changeDuration);
                        running.add(changeInfo.oldHolder);
                        duration.translationX(changeInfo.toX - changeInfo.fromX);
                        duration.translationY(changeInfo.toY - changeInfo.fromY);
                        duration.alpha(0.0f).setListener(new ItemChangeAnimatorListener(itemAnimator, changeInfo, duration, oldView, 0)).start();
                    }
                    if (newView != null) {
                        ViewPropertyAnimator newAnimator = newView.animate();
                        running.add(changeInfo.newHolder);
                        newAnimator.translationX(0.0f).translationY(0.0f).setDuration(changeDuration).alpha(1.0f).setListener(new ItemChangeAnimatorListener(itemAnimator, changeInfo, newAnimator, newView, 1)).start();
                    }
                }
                items.clear();
                itemAnimator.changeAnimations.remove(items);
                return;
            // Reached for every mode other than 0 and 1. Each added view fades to alpha 1 over
            // itemAnimator.c.
            default:
                int addCount = items.size();
                while (index < addCount) {
                    Object addEntry = items.get(index);
                    index++;
                    BaseViewHolder addedHolder = (BaseViewHolder) addEntry;
                    itemAnimator.getClass();
                    View addedView = addedHolder.itemView;
                    ViewPropertyAnimator addAnimator = addedView.animate();
                    itemAnimator.o.add(addedHolder);
                    addAnimator.alpha(1.0f).setDuration(itemAnimator.c).setListener(new ItemAddAnimatorListener(itemAnimator, addedHolder, addedView, addAnimator)).start();
                }
                items.clear();
                itemAnimator.removalAnimations.remove(items);
                return;
        }
    }
}
