/*
 * Builds one shared Allocator when the class loads. It maps this class and six log record classes
 * to their encoder instances, passes a second map that stays empty, and uses the text normalizer's
 * default handler. Both maps are copied into new HashMaps before they are handed over.
 */
package unnamed;

import java.util.HashMap;

public abstract class TypeAdapterRegistry {
  public static final Allocator registry;
  static {
    DefaultHandler defaultHandler = TextNormalizer.defaultHandler;
    HashMap adapters = new HashMap();
    HashMap valueAdapters = new HashMap();
    adapters.put(TypeAdapterRegistry.class, UnsupportedConverter.INSTANCE);
    // Each remove runs against a map that is never filled, so the value-adapter map passed on
    // stays empty.
    valueAdapters.remove(TypeAdapterRegistry.class);
    adapters.put(LogClientInfo.class, LogClientInfoEncoder.INSTANCE);
    valueAdapters.remove(LogClientInfo.class);
    adapters.put(LogNetworkInfo.class, LogNetworkInfoEncoder.INSTANCE);
    valueAdapters.remove(LogNetworkInfo.class);
    adapters.put(LogEvent.class, LogEventEncoder.INSTANCE);
    valueAdapters.remove(LogEvent.class);
    adapters.put(LogRequest.class, LogRequestEncoder.INSTANCE);
    valueAdapters.remove(LogRequest.class);
    adapters.put(LogDeviceInfo.class, LogDeviceInfoEncoder.INSTANCE);
    valueAdapters.remove(LogDeviceInfo.class);
    adapters.put(LogComplianceInfo.class, LogComplianceInfoEncoder.INSTANCE);
    valueAdapters.remove(LogComplianceInfo.class);
    registry = new Allocator(new HashMap(adapters), new HashMap(valueAdapters), defaultHandler, 12);
  }
}
