// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (the SDK is not served here):
// the events an AdView reports to its listener; every one does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
