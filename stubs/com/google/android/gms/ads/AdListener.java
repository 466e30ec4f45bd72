// Stand-in for the Google Mobile Ads SDK: the callback that an ad calls when it closes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
