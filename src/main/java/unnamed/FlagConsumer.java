/*
 * Delivers one stored boolean to a FlagListener passed in as an Object. Mode 0 calls
 * onEnabledChanged, mode 1 calls onActiveChanged, and any other mode calls onSwitchChanged; a
 * listener of another type makes the cast throw ClassCastException.
 */
package unnamed;

public final class FlagConsumer implements Callback {
   public final int mode;
   public final boolean value;

   public FlagConsumer(int mode, boolean value) {
      this.mode = mode;
      this.value = value;
   }

   @Override
   public final void invoke(Object listener) {
      switch(this.mode) {
      case 0:
         ((FlagListener)listener).onEnabledChanged(this.value);
         break;
      case 1:
         ((FlagListener)listener).onActiveChanged(this.value);
         break;
      default:
         ((FlagListener)listener).onSwitchChanged(this.value);
      }

   }
}
