// Stand-in for the Google Mobile Ads SDK's AdListener, which the registries here don't serve:
// onAdClosed does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
