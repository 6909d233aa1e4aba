/*
 * Message class in the protobuf-lite style. A shared default instance is registered when the class
 * loads, and dispatchMethod answers the runtime's requests for that instance, for new instances,
 * for builders and for raw message info. Five repeated id lists start as EmptyFieldList.EMPTY and
 * are written only through the static addAll helpers. Scalar setters record presence in bitField:
 * 1 for header, 2 for timestamp, 8 for tag.
 */
package unnamed;

import java.util.ArrayList;

public final class ProtoListedItems
   extends BaseProtoMessage {
  private static final ProtoListedItems DEFAULT_INSTANCE = new ProtoListedItems();
  private int bitField;
  private ProtoSettings header;
  private long timestamp;
  private int state;
  private int tag;
  private IdList items;
  private IdList groups;
  private IdList labels;
  private IdList refs;
  private IdList features;

  static {
    BaseProtoMessage.registerDefaultInstance(ProtoListedItems.class, DEFAULT_INSTANCE);
  }

  public ProtoListedItems() {
    EmptyFieldList empty = EmptyFieldList.EMPTY;
    items = empty;
    groups = empty;
    labels = empty;
    refs = empty;
    features = empty;
  }

  public static ProtoListedItemsBuilder newBuilder() {
    return (ProtoListedItemsBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static void addAllItems(ProtoListedItems object, ArrayList list) {
    IdList current = object.items;
    // Copy into a growable list before the first write
    if (!((AbstractIdList) current).isMutable) {
      int size = current.size();
      object.items = current.mutableCopyWithCapacity(size + size);
    }
    MessageLists.addAll(list, object.items);
  }

  public static void addAllGroups(ProtoListedItems object, ArrayList list) {
    IdList current = object.groups;
    if (!((AbstractIdList) current).isMutable) {
      int size = current.size();
      object.groups = current.mutableCopyWithCapacity(size + size);
    }
    MessageLists.addAll(list, object.groups);
  }

  public static void addAllFeatures(ProtoListedItems object, ArrayList list) {
    IdList current = object.features;
    if (!((AbstractIdList) current).isMutable) {
      int size = current.size();
      object.features = current.mutableCopyWithCapacity(size + size);
    }
    MessageLists.addAll(list, object.features);
  }

  public static void addAllLabels(ProtoListedItems object, ArrayList list) {
    IdList current = object.labels;
    if (!((AbstractIdList) current).isMutable) {
      int size = current.size();
      object.labels = current.mutableCopyWithCapacity(size + size);
    }
    MessageLists.addAll(list, object.labels);
  }

  public static void addAllRefs(ProtoListedItems object, ArrayList list) {
    IdList current = object.refs;
    if (!((AbstractIdList) current).isMutable) {
      int size = current.size();
      object.refs = current.mutableCopyWithCapacity(size + size);
    }
    MessageLists.addAll(list, object.refs);
  }

  public static void setHeader(ProtoListedItems object, ProtoSettings protoSettings) {
    object.header = protoSettings;
    object.bitField |= 1;
  }

  public static void setTag(ProtoListedItems object, int param) {
    object.bitField |= 8;
    object.tag = param;
  }

  public static void setTimestamp(ProtoListedItems object, long param) {
    object.bitField |= 2;
    object.timestamp = param;
  }

  @Override
  public final Object dispatchMethod(int param, BaseProtoMessage other) {
    // The request code is shifted by one. Code 1 returns the byte 1, 3 the raw message info, 4 a
    // fresh instance, 5 a builder over the default instance, and 6 the default instance. Any other
    // code, 2 included, throws a NullPointerException through throw null.
    switch (param - 1) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objectArray = {"", "", "", "", EnumVerifiers.DEFAULT, "", SettingsMessage.class, "",
            ProtoMediaInfo.class, "", ProtoCounters.class, "", ProtoTrackMessage.class, "",
            CounterMessage.class, ""};
        return new ProtoRawMessage(DEFAULT_INSTANCE, "", objectArray);
      }
      case 3:
        return new ProtoListedItems();
      case 4:
        return new ProtoListedItemsBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }
}
