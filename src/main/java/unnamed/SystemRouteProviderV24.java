package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class SystemRouteProviderV24 extends SystemRouteProvider {
    public SystemRouteProviderV24(Context context, SystemRouteCallback callback) {
        super(context, callback);
    }

    @Override // unnamed.SystemRouteProvider
    public final void buildRouteDescriptor(SystemRouteRecord record, MediaRouteDescriptorBuilder builder) {
        super.buildRouteDescriptor(record, builder);
        int deviceType = record.route.getDeviceType();
        Bundle bundle = (Bundle) builder.bundle;
        bundle.putInt("deviceType", deviceType);
    }
}
