// Stand-in for Google Mobile Ads (an ad service; not run here): ad events, none of which fire.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
