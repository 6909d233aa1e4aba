package unnamed;

import android.os.Bundle;

/** Builds a media route descriptor: its fields collect in the bundle i. */
public final class k9 {
    public final Bundle i = new Bundle();

    public k9(String id, String name) {
        i.putString("id", id);
        i.putString("name", name);
    }
}
