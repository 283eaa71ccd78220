// Stand-in for the ads SDK, which loads no ad here (no ad service): the callback of a full
// screen ad.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
