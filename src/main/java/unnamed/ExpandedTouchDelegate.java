/*
 * Routes touches in an enlarged area to a smaller target view. A press counts only if it starts
 * inside bounds. Moves and the up are then forwarded while pressed is set, and a cancel is
 * forwarded once and clears it. Points inside delegateBounds become relative to it, and other
 * points within the slop go to the view's center.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public final class ExpandedTouchDelegate extends TouchDelegate {
  public final Rect bounds;
  public final Rect delegateBounds;
  public final View delegateView;
  public boolean pressed;
  public final Rect slopBounds;
  public final int touchSlop;

  public ExpandedTouchDelegate(Rect rect, Rect rect2, View view) {
    super(rect, view);
    int i = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    this.touchSlop = i;
    this.bounds = new Rect();
    this.slopBounds = new Rect();
    this.delegateBounds = new Rect();
    this.bounds.set(rect);
    this.slopBounds.set(rect);
    // A negative inset grows the rectangle by the slop on each side: a slop of 8 turns a 100 by
    // 100 bounds into 116 by 116.
    this.slopBounds.inset(-i, -i);
    this.delegateBounds.set(rect2);
    this.delegateView = view;
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    int x = (int) event.getX();
    int y = (int) event.getY();
    boolean inside = false;
    int action = event.getAction();
    boolean pointerInside = true;
    if (action == 0) {
      if (this.bounds.contains(x, y)) {
        this.pressed = true;
        inside = true;
      } else {
        this.pressed = false;
        inside = false;
      }
    } else if (action == 1 || action == 2) {
      inside = this.pressed;
      if (inside && !this.slopBounds.contains(x, y)) {
        pointerInside = false;
      }
    } else if (action != 3) {
    } else {
      inside = this.pressed;
      this.pressed = false;
    }
    if (!inside) {
      return false;
    }
    Rect rect = this.delegateBounds;
    View view = this.delegateView;
    if (!pointerInside || rect.contains(x, y)) {
      event.setLocation(x - rect.left, y - rect.top);
    } else {
      event.setLocation(view.getWidth() / 2, view.getHeight() / 2);
    }
    return view.dispatchTouchEvent(event);
  }
}
