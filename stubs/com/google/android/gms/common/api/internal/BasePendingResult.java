package com.google.android.gms.common.api.internal;

public class BasePendingResult {
}
