/*
 * Reports a fixed position to the host's position listener when invoked with a ListItem2.
 */
package unnamed;

public final class PositionUpdater implements Callback {
    public final long position;

    public PositionUpdater(long position) {
        this.position = position;
    }

    @Override
    public final void invoke(Object item) {
        ListItem2 item2 = (ListItem2) item;
        ItemHost host = item2.host;
        // Items that are no longer the host's current item are ignored, so a stale update never
        // reaches the listener.
        if (item2 == host.currentItem) {
            AudioSinkListener listener = host.positionListener;
            if (listener != null) {
                listener.onPositionChanged(this.position);
            }
        }
    }
}
