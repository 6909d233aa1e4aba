package unnamed;

import java.util.logging.Logger;

public final class MemoizingSupplier implements ValueSupplier2 {
	public static final SentinelSupplier DEFAULT_SUPPLIER;

    public volatile Object cachedLogger;
	public final int kind;

	public final LockObject lock;
	public Object loggerName;

	public Logger getLogger() {
		Object obj = this.cachedLogger;
		if (obj != null) {
			return (Logger) obj;
		}
		Logger logger;
		synchronized (this.lock) {
			logger = (Logger) this.cachedLogger;
			if (logger == null) {
				logger = Logger.getLogger((String) this.loggerName);
                this.cachedLogger = logger;
			}
		}
		return logger;
	}

	@Override
	public Object get() {
       ValueSupplier2 supVal;
        ValueSupplier2 current = (ValueSupplier2) this.cachedLogger;
        if (current != (supVal = DEFAULT_SUPPLIER)) {
            synchronized (this.lock) {
                if ((ValueSupplier2) this.cachedLogger != supVal) {
                    Object obj = ((ValueSupplier2) this.cachedLogger).get();
                    this.loggerName = obj;
                    this.cachedLogger = supVal;
                }
            }
        }
        return this.loggerName;
    }

	@Override
	public String toString() {
		switch (kind) {
			case 0:
				Object obj = (ValueSupplier2) this.cachedLogger;
				if (obj == DEFAULT_SUPPLIER) {
					obj = PrefsUtil.concat("<supplier that returned ", String.valueOf(this.loggerName), ">");
				}
				return PrefsUtil.concat("Suppliers.memoize(", String.valueOf(obj), ")");
			default:
				return super.toString();
		}
	}


	static  {
		DEFAULT_SUPPLIER = new SentinelSupplier(19);
	}

	public MemoizingSupplier() {
		this.kind = 1;
		this.lock = new LockObject();
		this.loggerName = FutureBase.class.getName();
	}


	public MemoizingSupplier(SentinelSupplier sentinelSupplier) {
		this.kind = 0;
        this.lock = new LockObject();
        this.cachedLogger = sentinelSupplier;
	}
}
