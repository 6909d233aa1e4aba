package unnamed;

import android.os.Bundle;

/** Receives a bundle result; kind tells the subclasses' uses apart. */
public abstract class CallbackBase {
    public final int baseKind;

    public CallbackBase(int kind) {
        this.baseKind = kind;
    }

    public abstract void onResult(Bundle result);
}
