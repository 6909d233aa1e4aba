// Stands in for com.google.android.gms.common.internal's client base (obfuscated a): a Play services API client; there are no Play services here, so a connection reaches no service.
package com.google.android.gms.common.internal;

import java.util.Collections;
import java.util.Set;

import unnamed.ListenerHolder;

public class a {
    /** The scopes the client asks for. */
    public Set x = Collections.emptySet();
    /** Holds the listener told when the connection fails. */
    public ListenerHolder p;

    /** Asks the service for its remote interface: there is no service to answer. */
    public void l(Object accountAccessor, Set scopes) {
    }
}
