package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class um0 extends ym0 {
    public um0(Context context, ry callback) {
        super(context, callback);
    }

    @Override // unnamed.ym0
    public final void n(wm0 record, k9 builder) {
        super.n(record, builder);
        int deviceType = record.a.getDeviceType();
        Bundle bundle = (Bundle) builder.i;
        bundle.putInt("deviceType", deviceType);
    }
}
