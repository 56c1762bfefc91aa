/*
 * Stand-in for the mobile ads SDK's AdListener (ad services are not rebuilt here): the callbacks
 * MainActivity overrides, doing nothing by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
