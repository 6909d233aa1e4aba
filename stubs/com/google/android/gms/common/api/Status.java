// Stands in for Play services' Status: a status code (h, 0 is success) and an optional message (i).
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
    public static final Status l = new Status(0, null, null, null);

    public final int h;
    public final String i;
    public final PendingIntent pendingIntent;
    public final Object connectionResult;

    public Status(int statusCode, String statusMessage, PendingIntent pendingIntent, Object connectionResult) {
        this.h = statusCode;
        this.i = statusMessage;
        this.pendingIntent = pendingIntent;
        this.connectionResult = connectionResult;
    }

}
