package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class ItemAnimationRunnable implements Runnable {
    public final int mode;
    public final an itemAnimator;
    public final ArrayList pendingItems;

    public ItemAnimationRunnable(an itemAnimator, ArrayList items, int mode) {
        this.mode = mode;
        this.itemAnimator = itemAnimator;
        this.pendingItems = items;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        ArrayList items = this.pendingItems;
        int index = 0;
        an itemAnimator = this.itemAnimator;
        switch (mode) {
            case 0:
                int size = items.size();
                while (index < size) {
                    Object moveEntry = items.get(index);
                    index++;
                    zm moveInfo = (zm) moveEntry;
                    lu0 wrappedHolder = moveInfo.a;
                    int fromX = moveInfo.b;
                    int fromY = moveInfo.c;
                    int toX = moveInfo.d;
                    int toY = moveInfo.e;
                    itemAnimator.getClass();
                    View view = wrappedHolder.a;
                    int deltaX = toX - fromX;
                    int deltaY = toY - fromY;
                    if (deltaX != 0) {
                        view.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0f);
                    }
                    ViewPropertyAnimator animate = view.animate();
                    itemAnimator.p.add(wrappedHolder);
                    animate.setDuration(itemAnimator.e).setListener(new wm(itemAnimator, wrappedHolder, deltaX, view, deltaY, animate)).start();
                }
                items.clear();
                itemAnimator.m.remove(items);
                return;
            case 1:
                int changeCount = items.size();
                while (index < changeCount) {
                    Object changeEntry = items.get(index);
                    index++;
                    ym changeInfo = (ym) changeEntry;
                    ArrayList running = itemAnimator.r;
                    long changeDuration = itemAnimator.f;
                    lu0 oldHolder = changeInfo.a;
                    View oldView = oldHolder == null ? null : oldHolder.a;
                    lu0 newHolder = changeInfo.b;
                    View newView = newHolder != null ? newHolder.a : null;
                    if (oldView != null) {
                        ViewPropertyAnimator duration = oldView.animate().setDuration(changeDuration);
                        running.add(changeInfo.a);
                        duration.translationX(changeInfo.e - changeInfo.c);
                        duration.translationY(changeInfo.f - changeInfo.d);
                        duration.alpha(0.0f).setListener(new xm(itemAnimator, changeInfo, duration, oldView, 0)).start();
                    }
                    if (newView != null) {
                        ViewPropertyAnimator newAnimator = newView.animate();
                        running.add(changeInfo.b);
                        newAnimator.translationX(0.0f).translationY(0.0f).setDuration(changeDuration).alpha(1.0f).setListener(new xm(itemAnimator, changeInfo, newAnimator, newView, 1)).start();
                    }
                }
                items.clear();
                itemAnimator.n.remove(items);
                return;
            default:
                int addCount = items.size();
                while (index < addCount) {
                    Object addEntry = items.get(index);
                    index++;
                    lu0 addedHolder = (lu0) addEntry;
                    itemAnimator.getClass();
                    View addedView = addedHolder.a;
                    ViewPropertyAnimator addAnimator = addedView.animate();
                    itemAnimator.o.add(addedHolder);
                    addAnimator.alpha(1.0f).setDuration(itemAnimator.c).setListener(new vm(itemAnimator, addedHolder, addedView, addAnimator)).start();
                }
                items.clear();
                itemAnimator.l.remove(items);
                return;
        }
    }
}
