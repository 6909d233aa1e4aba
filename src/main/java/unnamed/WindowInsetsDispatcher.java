/*
 * Converts each platform insets pass into a ViewInsets value and forwards it to the listener,
 * returning the listener's platform insets to the view system.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsDispatcher implements View.OnApplyWindowInsetsListener {
   public final View view;
   public final InsetsListener listener;
   public ViewInsets lastInsets;

   public WindowInsetsDispatcher(View view, InsetsListener listener) {
      this.view = view;
      this.listener = listener;
      this.lastInsets = null;
   }

   @Override
   public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
      ViewInsets current = ViewInsets.a(insets, view);
      // Below API 30, the bridge is also given the raw insets and the stored view on every pass.
      // If the converted value equals the last one, lastInsets is left unchanged before
      // forwarding.
      if (Build.VERSION.SDK_INT < 30) {
         InsetsCallbackBridge.dispatch(insets, this.view);
         if (current.equals(this.lastInsets)) {
            return listener.onApplyWindowInsets(view, current).platform;
         }
      }

      this.lastInsets = current;
      return listener.onApplyWindowInsets(view, current).platform;
   }
}
