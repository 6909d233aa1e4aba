package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class PlaybackStatusMessage extends GeneratedMessageBase {
	private static final PlaybackStatusMessage DEFAULT_INSTANCE;

	private int bitField0;
	private StatusInfo statusInfo;
	private MetadataInfo metadata;
	private IdList ids;
	private IntList items;

	public static MessageBuilder2 newBuilder() {
		return (MessageBuilder2) DEFAULT_INSTANCE.createBuilder();
	}

	public static void addAllItems(PlaybackStatusMessage message, ArrayList items) {
		IntList currentItems = message.items;
		// Copy the list before adding when it is not mutable.
		if (!((AbstractIdList) currentItems).isMutable) {
			int size = ((IntArrayList) currentItems).size;
			message.items = ((IntArrayList) currentItems).copyWithCapacity(size + size);
		}

		Iterator item = items.iterator();
 		while (item.hasNext()) {
			Object next = item.next();
			int itemId = ((ItemRecord) next).kind;
			((IntArrayList) message.items).addInt(itemId);
		}
	}

	public static void setStatus(PlaybackStatusMessage message, StatusInfo status) {
		message.statusInfo = status;
		message.bitField0 |= 1;
	}

	@Override
	public final Object dynamicMethod(int mode, GeneratedMessageBase method) {
		switch (mode - 1) {
			case 0:
				return Byte.valueOf((byte) 1);
			case 1:
			default:
				throw null;
			case 2:
				Object[] messageInfo = new Object[] {"", "", "", "", EmptyMessage.class, "", EnumVerifiers.itemVerifier,};
				PlaybackStatusMessage defaultInstance = DEFAULT_INSTANCE;
				return new ProtoRawMessage(defaultInstance,
						"",
						messageInfo);
			case 3:
				return new PlaybackStatusMessage();
			case 4:
				return new MessageBuilder2(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
		}
	}

	static {
		PlaybackStatusMessage instance = new PlaybackStatusMessage();
		GeneratedMessageBase.registerDefaultInstance(PlaybackStatusMessage.class, instance);
		DEFAULT_INSTANCE = instance;
	}

	public PlaybackStatusMessage() {
		this.ids = EmptyFieldList.EMPTY;
		this.items = IntArrayList.EMPTY;
	}
}
