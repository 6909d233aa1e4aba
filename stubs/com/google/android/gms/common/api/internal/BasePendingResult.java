// Stands in for Play services' BasePendingResult: a result set once (f) and handed to its callback (g) on the main thread, as Play services' callback handler does.
package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Status;

import unnamed.ResultCallback6;
import unnamed.ResultData;

public abstract class BasePendingResult {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ResultData result;
    private ResultCallback6 callback;

    /** The result to report when the call fails with this status. */
    public abstract ResultData b(Status status);

    public final void f(ResultData value) {
        ResultCallback6 target;
        synchronized (this) {
            if (result != null) return;
            result = value;
            target = callback;
        }
        if (target != null) handler.post(() -> target.onResult(value));
    }

    public final void g(ResultCallback6 resultCallback) {
        ResultData ready;
        synchronized (this) {
            callback = resultCallback;
            ready = result;
        }
        if (ready != null) handler.post(() -> resultCallback.onResult(ready));
    }
}
