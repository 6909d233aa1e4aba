package unnamed;

import com.google.android.gms.common.api.Status;

public final class OptInOptionsResult implements vw0 {
    public final sm1 result;

    public OptInOptionsResult(sm1 result) {
        this.result = result;
    }

    @Override // unnamed.vw0
    public final Status a() {
        return Status.l;
    }

    @Override
    public final String toString() {
        sm1 result = this.result;
        bl1.h(result);
        return "OptInOptionsResultImpl[" + (result.h == 1) + "]";
    }
}
