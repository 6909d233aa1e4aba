package unnamed;

public final class ProtoCounters extends GeneratedMessageBase {
	private static final ProtoCounters DEFAULT_INSTANCE;

	private int primaryCount;
	private int secondaryCount;
	private int tertiaryCount;

	@Override
	public final Object dynamicMethod(int mode, GeneratedMessageBase method) {
		switch (mode - 1) {
			case 0:
				byte initialized = (byte) 1;
				return Byte.valueOf(initialized);
			case 2:
				Object[] objects = new Object[] {"", "", EnumVerifiers.countersVerifier, ""};
				return new ProtoRawMessage(DEFAULT_INSTANCE, "", objects);
			case 3:
				return new ProtoCounters();
			case 4:
				return new CountersBuilder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			default:
				throw null;
		}
	}

	static {
		ProtoCounters instance = new ProtoCounters();
		GeneratedMessageBase.registerDefaultInstance(ProtoCounters.class, instance);
		DEFAULT_INSTANCE = instance;
	}

	public ProtoCounters() {
		super();
		primaryCount = 0;
		secondaryCount = 0;
		tertiaryCount = 0;
	}
}
