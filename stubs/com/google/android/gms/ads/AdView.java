// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (the SDK is not served here).
// It fetches nothing: loadAd shows a plain "Advertisement" banner when a network is up, or fails
// with ERROR_CODE_NETWORK_ERROR when none is, and tells its listener either way (posted, as the
// real load finishes later). pause holds a load that has not finished, resume lets it finish,
// destroy drops it and the banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdSize adSize;
	private AdListener adListener;
	private boolean paused;
	private boolean loadPending;

	private final Runnable finishLoad = new Runnable() {
		@Override
		public void run() {
			loadPending = false;
			removeAllViews();
			ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				if (adListener != null) {
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
				}
				return;
			}
			TextView banner = new TextView(getContext());
			banner.setText("Advertisement");
			banner.setTextColor(Color.WHITE);
			banner.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4f));
			banner.setGravity(Gravity.CENTER);
			addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, adSize.getHeightInPixels(getContext())));
			if (adListener != null) {
				adListener.onAdLoaded();
			}
		}
	};

	public AdView(Context context) {
		super(context);
	}

	/** No ad server is asked here, so the unit id names nothing. */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		handler.removeCallbacks(finishLoad);
		loadPending = true;
		if (!paused) {
			handler.post(finishLoad);
		}
	}

	public void pause() {
		paused = true;
		handler.removeCallbacks(finishLoad);
	}

	public void resume() {
		paused = false;
		if (loadPending) {
			handler.removeCallbacks(finishLoad);
			handler.post(finishLoad);
		}
	}

	public void destroy() {
		handler.removeCallbacks(finishLoad);
		loadPending = false;
		adListener = null;
		removeAllViews();
	}
}
