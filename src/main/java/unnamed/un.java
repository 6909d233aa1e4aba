package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class un {
    public static final Logger f = Logger.getLogger(TransportRuntime.class.getName());
    public final Executor b;
    public final vg0 c;
    public final lo0 a;
    public final jx0 d;
    public final jx0 e;

    public un(Executor b, vg0 c, lo0 a, jx0 d, jx0 e) {
        this.b = b;
        this.c = c;
        this.a = a;
        this.d = d;
        this.e = e;
    }
}
