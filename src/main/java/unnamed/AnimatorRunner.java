/*
 * Runs one of two jobs against its RecyclerView, chosen by mode. Mode 0 requests a layout, sets E
 * or calls m(), and does nothing unless C is set and no layout is already requested. Any other
 * mode drains the queues of the item animator T. Holders in pendingRemovals fade out at once. Each
 * of the other three queues is copied into a batch, tracked on the animator and handed to an
 * ItemAnimationRunnable that starts now or is posted to run after the fades. That branch always
 * clears t0 at the end, even when T is null.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public final class AnimatorRunner implements Runnable {
    public final int mode;
    public final RecyclerView recyclerView;

    public AnimatorRunner(RecyclerView recyclerView, int mode) {
        this.mode = mode;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        int i = this.mode;
        RecyclerView recyclerView = this.recyclerView;
        switch (i) {
            case 0:
                // Both conditions must hold; otherwise mode 0 does nothing.
                if (recyclerView.C && !recyclerView.isLayoutRequested()) {
                    if (!recyclerView.A) {
                        recyclerView.requestLayout();
                        break;
                    } else if (recyclerView.F) {
                        recyclerView.E = true;
                        break;
                    } else {
                        recyclerView.m();
                        break;
                    }
                }
                break;
            default:
                ItemAnimator itemAnimator = recyclerView.T;
                if (itemAnimator != null) {
                    // The cast assumes T is an ItemAnimatorImpl; any other ItemAnimator throws
                    // ClassCastException here.
                    ItemAnimatorImpl defaultItemAnimator = (ItemAnimatorImpl) itemAnimator;
                    final long duration = defaultItemAnimator.duration;
                    final ArrayList pendingRemovals = defaultItemAnimator.pendingRemovals;
                    // Every empty flag is sampled before any list is cleared, so the later
                    // start-or-post decisions reflect what was queued when run() began.
                    boolean pendingRemovalsEmpty = pendingRemovals.isEmpty();
                    final ArrayList pendingAdditions = defaultItemAnimator.pendingMoves;
                    boolean pendingAdditionsEmpty = pendingAdditions.isEmpty();
                    final ArrayList pendingChanges = defaultItemAnimator.pendingChanges;
                    boolean pendingChangesEmpty = pendingChanges.isEmpty();
                    ArrayList pendingMoves = defaultItemAnimator.pendingAdditions;
                    boolean pendingMovesEmpty = pendingMoves.isEmpty();
                    if (!pendingRemovalsEmpty || !pendingAdditionsEmpty || !pendingMovesEmpty || !pendingChangesEmpty) {
                        int size = pendingRemovals.size();
                        for (int i2 = 0; i2 < size; i2++) {
                            final BaseViewHolder baseViewHolder = (BaseViewHolder) pendingRemovals.get(i2);
                            final View view = baseViewHolder.itemView;
                            final ViewPropertyAnimator viewPropertyAnimatorAnimate = view.animate();
                            // The holder is added to additionAnimations before start(), so the
                            // tracking list already holds it when the fade to alpha 0 over
                            // duration begins.
                            defaultItemAnimator.additionAnimations.add(baseViewHolder);
                            viewPropertyAnimatorAnimate.setDuration(duration).alpha(0.0f).setListener(new AnimateListener(defaultItemAnimator, baseViewHolder, viewPropertyAnimatorAnimate, view)).start();
                        }
                        pendingRemovals.clear();
                        if (!pendingAdditionsEmpty) {
                            // The queue is copied into a fresh list because the batch is kept in
                            // moveAnimations and given to the runnable, while the animator's own
                            // list is emptied for new entries.
                            final ArrayList arrayList = new ArrayList();
                            arrayList.addAll(pendingAdditions);
                            defaultItemAnimator.moveAnimations.add(arrayList);
                            pendingAdditions.clear();
                            ItemAnimationRunnable runnable = new ItemAnimationRunnable(defaultItemAnimator, arrayList, 0);
                            // Runs at once when nothing is fading; otherwise it is posted on the
                            // first batch item's view after duration, so it starts when the fades
                            // end. get(0) cannot fail because the batch came from a non-empty
                            // queue.
                            if (pendingRemovalsEmpty) {
                                runnable.run();
                            } else {
                                View view2 = ((GridMetrics) arrayList.get(0)).source.itemView;
                                Field field = ViewCompatReflection.cachedField;
                                view2.postOnAnimationDelayed(runnable, duration);
                            }
                        }
                        if (!pendingChangesEmpty) {
                            final ArrayList<ChangeInfo> arrayList2 = new ArrayList<>();
                            arrayList2.addAll(pendingChanges);
                            defaultItemAnimator.changeAnimations.add(arrayList2);
                            pendingChanges.clear();
                            ItemAnimationRunnable runnable2 = new ItemAnimationRunnable(defaultItemAnimator, arrayList2, 1);
                            if (pendingRemovalsEmpty) {
                                runnable2.run();
                            } else {
                                View view3 = ((ChangeInfo) arrayList2.get(0)).oldHolder.itemView;
                                Field field2 = ViewCompatReflection.cachedField;
                                view3.postOnAnimationDelayed(runnable2, duration);
                            }
                        }
                        if (!pendingMovesEmpty) {
                            final ArrayList arrayList3 = new ArrayList();
                            arrayList3.addAll(pendingMoves);
                            defaultItemAnimator.removalAnimations.add(arrayList3);
                            pendingMoves.clear();
                            ItemAnimationRunnable runnable3 = new ItemAnimationRunnable(defaultItemAnimator, arrayList3, 2);
                            // This batch waits for all the others. Example: duration 120,
                            // moveDelay 250 and changeDelay 250 with every queue pending gives 120
                            // + max(250, 250) = 370 ms; with only changes pending it gives 0 + 250
                            // = 250 ms.
                            if (pendingRemovalsEmpty && pendingAdditionsEmpty && pendingChangesEmpty) {
                                runnable3.run();
                            } else {
                                long delay = !pendingRemovalsEmpty ? duration : 0L;
                                long delay2 = !pendingAdditionsEmpty ? defaultItemAnimator.moveDelay : 0L;
                                long delay3 = !pendingChangesEmpty ? defaultItemAnimator.changeDelay : 0L;
                                long delay4 = Math.max(delay2, delay3) + delay;
                                View view4 = ((BaseViewHolder) arrayList3.get(0)).itemView;
                                Field field3 = ViewCompatReflection.cachedField;
                                view4.postOnAnimationDelayed(runnable3, delay4);
                            }
                        }
                    }
                }
                // Reset whether or not an animator is attached.
                recyclerView.t0 = false;
                break;
        }
    }
}
