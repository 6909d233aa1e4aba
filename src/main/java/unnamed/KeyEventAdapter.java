package unnamed;

import android.view.KeyEvent;

public final class KeyEventAdapter implements Callback, KeyListener {
    public KeyEventAdapter(Object owner, int keyCode, int variant) {
        this.kind = variant;
        this.owner = owner;
        this.keyCode = keyCode;
    }

    @Override
    public void invoke(Object item) {
        // For kind 0 the owner must be a PlaybackSnapshot. Any other kind expects a MediaItem2, or the
        // cast fails.
        switch (kind) {
            case 0: {
                PlaybackSnapshot binding = (PlaybackSnapshot) owner;
                Receiver receiver = (Receiver) item;
                receiver.dispatch(binding.timeline, keyCode);
                return;
            }

            default: {
                MediaItem2 mediaItem = (MediaItem2) owner;
                Receiver receiver = (Receiver) item;
                receiver.deliver(mediaItem, keyCode);
            }
        }
    }

    @Override
    public boolean onKey(KeyEvent event) {
        // The owner is cast to KeyGridView whatever kind is, so onKey works only for adapters
        // built with such an owner.
        return WidgetFactory.handleGridKey((KeyGridView) owner, event, keyCode, false);
    }

    public final int keyCode;
    public final Object owner;
    public final int kind;
}
