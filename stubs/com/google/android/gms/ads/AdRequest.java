// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (the SDK is not served here):
// an empty request, and the error code an AdView gives its listener when it loads with no network.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
